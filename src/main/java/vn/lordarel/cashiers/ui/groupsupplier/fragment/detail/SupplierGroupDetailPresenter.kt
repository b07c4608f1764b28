/*
 * Runs the server calls behind the supplier group detail screen: deleting a group, renaming it and
 * paging through its member suppliers. Each method first checks connectivity. It then subscribes
 * on the io scheduler and handles results on the main thread. A failure shows a type 1 toast. A
 * success shows a type 2 toast or pushes data to the view. Every subscription goes into one shared
 * container that detachView clears.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.SupplierGroupUpdate
import vn.lordarel.cashiers.data.model.Suppliers
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

/**
 * mContext must be the CashierApplication instance, since every method casts it to call isOnline;
 * any other Context throws ClassCastException.
 */
class SupplierGroupDetailPresenter @Inject constructor(
    @ApplicationContext private val mContext: Context,
    private val mDataManager: DataManager
) : SupplierGroupDetailContract.Presenter() {

    /**
     * Created on first use; detachView calls clear rather than dispose, so the container stays
     * usable and later requests are still tracked.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    /**
     * The delete subscription is added to mDisposables, so detachView cancels it.
     */
    override fun deleteSupplierGroup(groupMember: GroupMember, action: () -> Unit) {
        // Offline, no request is sent and the activity shows its connectivity message instead;
        // action is not invoked.
        if ((mContext as CashierApplication).isOnline()) {
            // action runs only in onComplete, after the success toast, so the caller's follow-up
            // happens only once the server confirmed the delete.
            mDisposables.add(mDataManager.deleteSupplierGroup(groupMember.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("delete supplier group onError $it")
                        (view.parent as ActivityView).showToast(
                            it.getMessageError(view.parent),
                            false,
                            type = 1
                        )
                    },
                    onComplete = {
                        Timber.e("delete supplier group onComplete $groupMember")
                        (view.parent as ActivityView).showToast(
                            mContext.getString(R.string.xoa_du_lieu_thanh_cong),
                            false,
                            type = 2
                        )
                        action()
                    }
                ))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    override fun updateSupplierGroup(groupMember: GroupMember, action: () -> Unit) {
        // The request body is a PartnerGroup built from the member's id and text with type fixed
        // at 2, wrapped in SupplierGroupUpdate.
        val partnerGroup = PartnerGroup(groupMember.id, groupMember.text, type = 2)

        val supplierGroupUpdate = SupplierGroupUpdate(partnerGroup)


        if ((mContext as CashierApplication).isOnline()) {
            // Although subscribeOn comes after observeOn, it still moves the upstream subscription
            // to the io scheduler, while callbacks arrive on the main thread.
            mDisposables.add(
                mDataManager.updateSupplierGroup(supplierGroupUpdate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("updateSupplierGroup onError $it")
                            (view.parent).showToast(
                                it.getMessageError(view.parent),
                                false,
                                type = 1
                            )
                        },
                        onComplete = {
                            Timber.e("updateSupplierGroup onComplete")
                            (view.parent).showToast(
                                mContext.getString(R.string.cap_nhat_du_lieu_thanh_cong),
                                false,
                                type = 2
                            )
                            action()
                        }
                    )
            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    override fun getListMemberOfSupplierGroup(
        groupId: Int?,
        type: Int,
        offset: Int,
        isFirst: Boolean
    ) {
        // groupId may be null and is passed to getSupplierList unchanged; only offset is set in
        // the SearchPage.
        if ((mContext as CashierApplication).isOnline()) {
            // Each emitted Suppliers page goes to onNextLoad; onComplete only logs, so the view
            // gets no separate end-of-data signal.
            mDisposables.add(
                mDataManager.getSupplierList(
                    SearchPage(offset = offset),
                    type,
                    groupId
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("List member of partner group onError $it")
                            (view.parent).showToast(
                                it.getMessageError(view.parent),
                                false,
                                type = 1
                            )
                        },
                        onComplete = { Timber.e("List member of partner group onComplete") },
                        onNext = {
                            Timber.e("List member of partner group onNext $it")
                            onNextLoad(item = it, isFirst = isFirst)
                        }
                    )
            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }


    /**
     * Shows the page's suppliers first, then passes item.count to updateUiByResult.
     */
    private fun onNextLoad(item: Suppliers, isFirst: Boolean) {
        item.supplierResult.isEmpty()
        view.showListMemberSupplierGroup(item.supplierResult)
        view.updateUiByResult(item.count)
    }


    override fun detachView() {
        // The base class detaches first, then clearing disposes the delete, update and member-list
        // requests so their callbacks stop reaching the view.
        super.detachView()
        mDisposables.clear()
    }
}
