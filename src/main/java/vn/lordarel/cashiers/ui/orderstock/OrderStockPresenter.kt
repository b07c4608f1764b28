/*
 * Keeps the last total item count and the last order-stock result for the view, and deletes an
 * order stock through the data manager. setTotalItem and setTime each store a non-null argument
 * and then always redisplay the stored value. deleteOrderStock runs the delete request on the IO
 * scheduler and reports back on the main thread, with the loading dialog shown around the request.
 */
package vn.lordarel.cashiers.ui.orderstock

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class OrderStockPresenter
@Inject
constructor(private val mDataManager: DataManager,
            private val mPreferencesHelper: PreferencesHelper,
            @ApplicationContext private val mContext: Context) : OrderStockContract.Presenter() {
    // Starts at zero; a null total leaves the previous count in place, and that count is shown
    // again.
    private var totalItem:Int = 0
    private var orderstockResult: OrderStockResult? = null

    override fun setTotalItem(total: Int?) {
        if(total != null)totalItem = total
        view.showTotalItem(totalItem)
    }

    override fun setTime(orderstockResult: OrderStockResult?) {
        // A null argument keeps the earlier result, which deleteOrderStock later passes to
        // updateFragmentAfterDelete after a successful delete.
        if(orderstockResult != null)this.orderstockResult = orderstockResult
        view.showTime(this.orderstockResult)
    }

    override fun deleteOrderStock(orderStockID: Int) {
        // An id of zero or below is rejected without a request and reported with both flags false.
        if(orderStockID <= 0){
            view.showUpdateData(false,false)
            return
        }

        view.showDialogLoading(true)
        val observable = mDataManager.deleteOrderStockAction(orderStockID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribeBy(
                onError = {
                    view.showDialogLoading(false)
                    val message = it.message
                    if (message != null && message.isNotEmpty()) {
                        // An error whose message contains "400" sets the second flag, so "HTTP 400
                        // Bad Request" gives showUpdateData(false,true). Any other error, or one
                        // with a null or empty message, gives (false,false).
                        if (message.contains("400")) {
                            view.showUpdateData(false,true)
                            return@subscribeBy
                        }
                    }
                    view.showUpdateData(false,false)
                },
                onComplete = {
                    if(orderstockResult != null)view.updateFragmentAfterDelete(orderstockResult as OrderStockResult)
                    view.showDialogLoading(false)
                    view.showUpdateData(true,false)
                }
        )

    }

}
