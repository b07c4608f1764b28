/*
 * Presenter behind the return-product edit detail screen: it loads partners, return invoices and
 * an invoice's products through DataManager and submits the edited return. Each request first
 * checks connectivity through the application context cast to CashierApplication, and shows a
 * check-internet message when offline. Work is subscribed on the io scheduler, results arrive on
 * the main thread and go to caller-supplied callbacks. Every subscription joins one
 * CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultInvoice
import vn.lordarel.cashiers.data.model.ReturnInvoiceList
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnProductUpdate
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class ReturnProductEditDetailPresenter
@Inject constructor(private val mDataManager: DataManager,
                    @ApplicationContext private val mContext: Context) : ReturnProductEditDetailContract.Presenter() {

    // Lazy so it is built on first use; clear() rather than dispose() keeps it usable for later
    // requests after the view reattaches.
    private val mDisposable by lazy { CompositeDisposable() }
    // Public mutable state the view can read and replace; nothing in this presenter reads or
    // writes it.
    var listProduct: MutableList<Product> = mutableListOf()
    var returnProductDetail: ReturnProductDetail = ReturnProductDetail()

    override fun detachView() {
        super.detachView()
        // Cancels in-flight requests so no callback runs against a detached view.
        mDisposable.clear()
    }

    // take(1) delivers only the first emitted partner list and then completes, so one call gives
    // the callback at most one list; offset is passed straight through for paging.
    override fun getPartnerList(keySearch: String, offset: Int, action: (MutableList<Partner>) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposable.add(mDataManager.getPartner(keySearch, offset, false)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).
                            subscribeBy(onError = {
                                (view.parent as ActivityView).showToast(getMessageError(it,
                                        view.parent as Context), false, 1)
                            }, onComplete = {

                            }, onNext = {
                                action(it.toMutableList())
                            }))
        } else {
            // Offline, the action callback is never invoked, so callers get no empty-list signal.
            view.parent.showMessageCheckInternet()
        }
    }

    // keySearch becomes the SearchPage filter and productCode may be null; unlike getPartnerList
    // there is no take(1), so every emission reaches action.
    override fun getInvoiceList(keySearch: String, productCode: String?, offset: Int,
                                action: (invoiceList: ReturnInvoiceList) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposable.add(mDataManager
                    .getReturnInvoiceList(SearchPage(offset = offset, filter = keySearch), productCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        (view.parent as ActivityView).showToast(getMessageError(it,
                                view.parent as Context), false, 1)
                    }, onComplete = {

                    }, onNext = {
                        action(it)
                    }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    // Products are fetched by the invoice's id from getId().
    override fun getProductInvoice(resultInvoice: ResultInvoice, action: (listProduct: List<Product>) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposable.add(mDataManager.getProductOrder(resultInvoice.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        (view.parent as ActivityView).showToast(getMessageError(it,
                                view.parent as Context), false, 1)
                    }, onComplete = {

                    }, onNext = {
                        action(it)
                    }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    // Success is signalled by completion: onComplete passes true and any error passes false, with
    // no toast on failure.
    override fun updateReturnProduct(returnProductUpdate: ReturnProductUpdate, action: (Boolean) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            mDisposable.add(mDataManager.updateReturnProduct(returnProductUpdate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        action(false)
                    }, onComplete = {
                        action(true)
                    }))
        } else {
            // When offline, action receives neither true nor false.
            view.parent.showMessageCheckInternet()
        }
    }

}
