/*
 * Loads the detail rows of one inventory record from the data manager on an I/O thread, hands them
 * to the attached view on the main thread, and keeps the last list so the view can be refilled
 * without another request. loadInventoryDetail must run before reloadInventoryDetail has rows to
 * show. Only loadInventoryDetail fills the cached list and the cached inventoryResult that
 * onCompleteLoad reads for the delete button. Both load paths end in onCompleteLoad, which resets
 * the progress, refreshing and empty-state UI.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryDetailContract

@ConfigPersistent
class InventoryDetailPresenter @Inject constructor(private val mDatamanager: DataManager, @ApplicationContext private val mContext: Context) : InventoryDetailContract.Presenter() {

    /**
     * detachView calls clear(), which cancels pending subscriptions but keeps the composite
     * usable, so loads started after a later attach still register here.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Holds the rows last shown, already without their first row; reloadInventoryDetail re-emits
     * exactly this list.
     */
    var listInventoryDetailResult: List<InventoryDetailResult> = ArrayList()
    var inventoryResult = InventoryResult()

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadInventoryDetail(inventoryResult: InventoryResult) {
        // Ids of zero or below return before the progress indicator is shown, leaving the view and
        // the cached state unchanged.
        if (inventoryResult.id<=0) return
        this.inventoryResult = inventoryResult
        view.displayProgress(true)

        val observable =
                mDatamanager
                        .getListDetailInventory(inventoryResult.id,20)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())


        mDisposables.add(
                observable.subscribeBy(
                        onNext = { detail ->
                            // the first row of the results is dropped before display
                            if (detail != null && detail.results.size > 0) {
                                // removeAt changes detail.results in place, so the list cached
                                // below is the trimmed one and a reload does not drop another row.
                                detail.results.removeAt(0)
                                onNextLoad(detail.results)
                                listInventoryDetailResult = detail.results
                            }
                        },
                        onError = {
                            onCompleteLoad(false)
                            view.showErrorLoad()
                            Timber.e("loadInventoryDetail error: $it")
                        },
                        onComplete = {
                            onCompleteLoad(true)
                            Timber.e("loadInventoryDetail complete")
                        }
                )
        )
    }


    override fun reloadInventoryDetail() {
        val observable =
                Observable.just(listInventoryDetailResult)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())


        // Emits the cached list once, even when it is empty, through the same view callbacks as a
        // network load, then completes.
        mDisposables.add(
                observable.subscribeBy(
                        onNext = this::onNextLoad,
                        onError = {
                            onCompleteLoad(false)
                            view.showErrorLoad()
                            Timber.e("loadInventoryDetail error: $it")
                        },
                        onComplete = {
                            onCompleteLoad(true)
                            Timber.e("loadInventoryDetail complete")
                        }
                )
        )
    }


    private fun onNextLoad(t: List<InventoryDetailResult>) {

        if (t.isEmpty()){
        }
            view.showInventoryDetail(t)
    }

    private fun onCompleteLoad(complete: Boolean) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        // The view's flag means there is no result, so a successful load passes false and a failed
        // load passes true.
        view.updateUiByResult(!complete)

        // show delete
        val delete = inventoryResult.status ==3
        // Reads the inventoryResult cached by loadInventoryDetail; before any load it is a default
        // InventoryResult().
        view.showDeleteButton(delete)
    }
}
