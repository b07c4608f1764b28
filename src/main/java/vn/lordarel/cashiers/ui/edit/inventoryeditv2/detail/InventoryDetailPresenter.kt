/*
 * Presents an inventory-count detail screen: it loads detail rows from the data manager, merges
 * searched products into them, and posts the count back as an insert-or-update. The
 * inventoryDetail field is the shared state: loadInventoryDetail and getOnHand replace it, and
 * postOnServer reads its results when building the request, so what gets sent is whatever the last
 * load or merge left there. Every subscription delivers on the main thread and is held in one
 * CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.InsertOrUpdateInventory
import vn.lordarel.cashiers.data.model.InventoryCount
import vn.lordarel.cashiers.data.model.InventoryDetail
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

class InventoryDetailPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper,
    @ApplicationContext private val mContext: Context
) : InventoryDetailContract.Presenter() {


    /**
     * Holds every subscription this presenter starts, so that detachView can cancel them together;
     * it is created on first use.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Starts empty and is replaced whole, never edited in place, by a successful load or by a
     * product merge.
     */
    var inventoryDetail = InventoryDetail()
    private var listCurrentOnHand: List<CurrentOnHand> = ArrayList()
    /**
     * Stays true for admins; for other users it is set by isReadPermissionFlowGroup.
     */
    var canRead = true

    //load list detail
    override fun loadInventoryDetail(inventoryResult: InventoryResult) {
        // Ids of zero or below have nothing on the server to load, so the view is left as is and
        // no progress indicator is shown.
        if (inventoryResult.id <= 0) {
            return
        }
        // Progress is hidden by onCompleteLoad on both error and completion, so every path that
        // starts a request also ends the indicator.
        view.displayProgress(true)
        mDisposables.add(
            mDataManager.getListDetailInventory(inventoryResult.id, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("getListDetailInventory onError: $it")
                        onCompleteLoad()
                    },
                    onComplete = {
                        Timber.e("getListDetailInventory onComplete")
                        onCompleteLoad()
                    },
                    onNext = {
                        Timber.e("getListDetailInventory onNext")
                        if (it.results.isNotEmpty()
                            && it.results.size > 0
                        ) {
                            // An empty page leaves the stored detail, the list and the count
                            // untouched.
                            onNextLoad(it.results)
                            inventoryDetail = it
                            view.updateCount(it.count)
                        }
                    }
                )
        )
    }

    /**
     * Observable.just emits the list once and then completes, so onNext runs exactly once before
     * the progress indicator is hidden.
     */
    override fun getOnHand(listProduct: List<Product>) {
        // Hidden again on both error and completion.
        view.displayProgress(true)
        mDisposables.add(
            Observable.just(listProduct)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("getOnHand onError $it")
                        view.displayProgress(false)
                    },
                    onComplete = {
                        Timber.e("getOnHand onComplete")
                        view.displayProgress(false)
                    },
                    onNext = {
                        Timber.e("getOnHand onNext")
                        inventoryDetail = inventoryDetail.convertFromSearch(it)
                        view.reloadInventoryDetail(inventoryDetail)
                    }
                )
        )
    }

    /**
     * Requires connectivity: when offline, nothing is sent, action is never invoked and onFail runs.
     * On success, action runs on the main thread after the server call completes; on error, a
     * toast is shown and onFail runs.
     */
    override fun postOnServer(inventoryResult: InventoryResult, onFail: () -> Unit, action: () -> Unit) {
        if (((mContext as CashierApplication)).isOnline()) {
            // A non-positive id is sent as 0; for example, an id of -3 becomes 0.
            val i = if (inventoryResult.id > 0) inventoryResult.id else 0
            val results = inventoryDetail.results
            val status = inventoryResult.status
            val description = inventoryResult.description
            val partitionKey = mDataManager.getPartitionKey()
            // A blank code is sent as an empty string.
            val s = if (inventoryResult.code.isNotBlank()) inventoryResult.code else ""
            val adjustmentDate = inventoryResult.adjustmentDate
            val count = InventoryCount(
                i,
                results,
                status = status,
                description = description,
                code = s,
                partitionKey = partitionKey,
                adjustmentDate = adjustmentDate
            )
            // The rows come from the current inventoryDetail, not from inventoryResult.
            val inventory = InsertOrUpdateInventory(count)
            mDisposables.add(mDataManager.insertOrUpdateInventory(inventory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("postOnServer onError $it")
                        (view.getParent() as ActivityView).showToast(
                            it.getMessageError(
                                view.getParent() as Context
                            ), false, 1
                        )
                        onFail()
                    },
                    onComplete = {
                        Timber.e("postOnServer onComplete")
                        action()
                    }
                )
            )
        } else {
            // Offline: the user is asked to check the connection and only onFail runs.
            view.getParent().showMessageCheckInternet()
            onFail()
        }
    }

    private fun onNextLoad(list: List<InventoryDetailResult>) {
        // The only caller passes a non-empty list, so updateUiByResult receives false there.
        val isExist =
            list.isEmpty()
        view.showInventoryDetail(list)
        view.updateUiByResult(isExist)
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)
    }

    override fun isReadPermissionFlowGroup(permissionName: String) {
        // Admins skip the check, so canRead keeps its previous value.
        if (!mPreferencesHelper.getCurrentUser().isAdmin) {
            canRead = false
            // For other users, canRead ends true only if the data manager grants read permission
            // for this name.
            if (mDataManager.isReadPermissionFollowGroup(permissionName)) {
                canRead = true
            }
        }
    }

    /**
     * Clearing cancels requests still in flight, so their callbacks do not reach a detached view;
     * unlike dispose, clear leaves the container able to accept new subscriptions.
     */
    override fun detachView() {
        super.detachView()
        //stop rx
        mDisposables.clear()
    }
}
