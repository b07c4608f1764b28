/*
 * Deletes an inventory count through DataManager on the IO scheduler and reports the outcome on
 * the main thread, with the loading dialog shown around the call. It also keeps the last total and
 * inventory result, so a null update redisplays them.
 */
package vn.lordarel.cashiers.ui.inventory

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class InventoryPresenter @Inject
constructor(private val mDataManager: DataManager,
            private val mPreferencesHelper: PreferencesHelper,
            @ApplicationContext private val mContext: Context) : InventoryContract.Presenter() {

    private var inventoryResult: InventoryResult? = null
    private var totalItem = 0


    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear disposes a pending delete so its callbacks never reach a detached view, yet leaves
        // the container usable after the view reattaches.
        mDisposables.clear()
    }

    override fun setTotalItem(total: Int?) {
        // For example, setTotalItem(5) then setTotalItem(null) shows 5 both times.
        if (total != null) this.totalItem = total
        view.showTotalItem(totalItem)
    }

    override fun setTime(inventoryResult: InventoryResult?) {
        if (inventoryResult != null) this.inventoryResult = inventoryResult
        view.showTime(this.inventoryResult)
    }


    override fun deteleInventory(inventoryCountId: Int) {
        // Ids of zero or below are reported as a plain failure without a network call.
        if (inventoryCountId <= 0) {
            view.showUpdateData(false,false)
            return
        }
        view.showDialogLoading(true)
        mDisposables.add(mDataManager.deleteInventory(inventoryCountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            view.showDialogLoading(false)
                            if (!it.message.isNullOrEmpty() && it.message!!.contains("400"))
                                view.showUpdateData(false,true)
                            else view.showUpdateData(false,false)

                        },
                        onComplete = {
                            if(inventoryResult!=null) view.updateFragmentAfterDelete(inventoryResult!!)
                            view.showDialogLoading(false)
                            view.showUpdateData(true,false)


                        }
                ))
    }
}
