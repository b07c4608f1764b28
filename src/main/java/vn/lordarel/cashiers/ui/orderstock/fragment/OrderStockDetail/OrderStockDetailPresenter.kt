/*
 * Loads the detail rows of one order stock, caches them, and can replay the cache without a new
 * request. Both paths send rows through onNextLoad for display and end in onCompleteLoad. That
 * step hides the progress and refresh indicators, reports the outcome and sets the delete button
 * from the stored order's status. Subscriptions go into a lazily created CompositeDisposable.
 * Until loadOrderStockDetail accepts an order, a reload shows the initial empty list, and the
 * delete button follows the status of a default OrderStockResult.
 */
package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class OrderStockDetailPresenter
@Inject
constructor(
        private val mDatamanager: DataManager,
        @ApplicationContext private val mContext: Context) : OrderStockDetailContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    var listOrderStockDetail:List<OrderStockListDetailResult> = ArrayList()
    var orderstockResult: OrderStockResult = OrderStockResult()

    override fun loadOrderStockDetail(orderstockResult: OrderStockResult) {
        // An id of zero or below returns before anything changes, so the stored order, the
        // indicators and the cached list stay as they were.
        if (orderstockResult.id <= 0) return
        // The order is stored before the request so that onCompleteLoad reads this order's status,
        // whether the request succeeds or fails.
        this.orderstockResult = orderstockResult
        view.displayProgress(true)
        // The detail request asks for the first page of this order's rows.
        mDisposables.add(mDatamanager.getDetailOrderStock(orderstockResult.id,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                        onError = {
                            onCompleteLoad(false)
                        },
                        onComplete = {
                            onCompleteLoad(true)
                        },
                        onNext = {
                             if (it != null && it.results.size > 0) {
                                // The totals row (an id of zero or below) is dropped before display
                                // and caching; a batch with no entries is ignored and leaves the
                                // cached list unchanged.
                                it.results.removeAll { item -> item.id <= 0 }
                                onNextLoad(it.results)
                                // The cache takes the filtered list, so a reload shows the same
                                // rows without the totals row.
                                listOrderStockDetail = it.results
                             }


                        }
                ))
    }

    override fun reloadOrderStockDetail() {
        // Replays the list cached by the last non-empty load and makes no request.
        mDisposables.add(Observable.just(listOrderStockDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                        onError = {
                            onCompleteLoad(false)
                            view.showErrorLoad()
                        },
                        onComplete = {
                            onCompleteLoad(true)
                        },
                        onNext = {
                           onNextLoad(it)
                        }
                ))
    }

    private fun onNextLoad(list:List<OrderStockListDetailResult>){
        if(!list.isEmpty()){
        }

        view.showOrderStockListDetail(list)
    }

    private fun onCompleteLoad(load: Boolean) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        // The argument is inverted, so it is true after an error and false after success.
        view.updateUiByResult(!load)
        // The delete button shows only when the stored order's status equals 3; any other status
        // hides it.
        val isShowDetele:Boolean=  orderstockResult.status == 3
        view.showDeleteButton(isShowDetele)
    }
}
