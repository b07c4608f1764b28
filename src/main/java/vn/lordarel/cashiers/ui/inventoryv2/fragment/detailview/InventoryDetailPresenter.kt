/*
 * Drives the inventory detail screen: it fetches pages of detail rows and deletes an inventory
 * record through DataManager, checking connectivity on the application before each call. Each
 * request runs on the IO scheduler and delivers its result to the view on the main thread. All
 * requests are held in one CompositeDisposable, so detachView can cancel whatever is still
 * pending. When offline, no request starts and the parent activity shows its internet message
 * instead.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.getMessageError

class InventoryDetailPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : InventoryDetailContract.Presenter() {

    /**
     * Created lazily on first use; detachView calls clear() rather than dispose(), which keeps the
     * container usable for subscriptions added afterwards.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    //Load api
    override fun loadInventoryDetail(inventoryResult: InventoryResult, skip: Int, isFirst: Boolean) {

        // Only the first page shows the progress indicator. It is hidden again in onError or
        // onComplete, whichever ends the stream, or in the offline branch.
        if (isFirst) {
            view.run {
                displayProgress(true)
            }
        }
        // The cast requires the injected application context to be the CashierApplication
        // instance, otherwise it throws ClassCastException.
        if ((mContext as CashierApplication).isOnline()) {
            // subscribeOn affects the upstream wherever it sits, so the request runs on IO even
            // though it is listed after observeOn, while the callbacks land on the main thread.
            mDisposables.add(mDataManager.getListDetailInventory(inventoryResult.id, skip)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onNext = {
                        Timber.e("loadInventoryDetail onNext $it")
                        view.run {
                            showInventoryDetail(it.results, isFirst)
                            // Only a first page can switch the view to its empty state: a first
                            // page with 0 rows passes true, while a later page with 0 rows passes
                            // false, so rows already shown stay.
                            updateUiByResult(if (isFirst) it.results.isEmpty() else false)
                        }
                    }, onError = {
                        Timber.e("loadInventoryDetail onError ${it.message}")
                        view.run {
                            displayProgress(false)
                        }
                    }, onComplete = {
                        Timber.e("loadInventoryDetail onComplete")
                        view.run {
                            displayProgress(false)
                        }
                    }))
        } else {
            // When offline no request is made, so the progress shown above is hidden again.
            if (isFirst) view.displayProgress(false)
            view.parent.showMessageCheckInternet()
        }

    }

    /**
     * Errors become a toast whose text getMessageError builds with the parent activity cast to
     * Context; success calls actionDeleteCompletely on the view.
     */
    override fun deleteInventory(inventoryResult: InventoryResult) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposables.add(mDataManager.deleteInventory(inventoryResult.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        Timber.e("deleteInventory onError ${it}")
                        view.parent.showToast(it.getMessageError(view.parent as Context), false, 1)
                    }, onComplete = {
                        Timber.e("deleteInventory onComplete")
                        view.actionDeleteCompletely()
                    }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Same flow as deleteInventory, but it calls deleteCompletelyInventory on DataManager and ends
     * in the same actionDeleteCompletely view callback.
     */
    override fun deleteInventoryCompletely(inventoryResult: InventoryResult) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposables.add(mDataManager.deleteCompletelyInventory(inventoryResult.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        Timber.e("deleteCompletelyInventory onError ${it}")
                        view.parent.showToast(it.getMessageError(view.parent as Context), false, 1)
                    }, onComplete = {
                        Timber.e("deleteCompletelyInventory onComplete")
                        view.actionDeleteCompletely()
                    }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }
}
