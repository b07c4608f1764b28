/*
 * Sets out the contract between the self-order extra-topping screen and its presenter. The View
 * holds what the presenter can call to show extras, group names, totals and progress. The
 * Presenter is bound to that View through BasePresenter and declares extra loading, total
 * calculation and queuing. Totals reach the View only as strings.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.extra

import io.reactivex.Observable
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter

object ExtraContract {

    interface View : MvpView {
        fun showListExtra(extras: List<Extra>)
        fun showListExtraEmpty()
        fun showGroupExtra(listGroup: List<String>)
        fun updateTextViewExtraTitle(totalCount: String, totalMoney: String)
        fun getPresenterParent(): SelfOrderPresenter
        fun getParent(): SelfOrderActivity
        fun sendToPageSelfOrder()
        fun displayProgress(isShow: Boolean)
        fun updateUiByResult(isNotResult: Boolean, totalCount: String, totalMoney: String)
        fun updateNewProduct(product: Product, jsonContent: JsonContent)
        /**
         * Defaults to true, so a call with no argument shows the loading indicator.
         */
        fun displayProgressLoading(isShow: Boolean = true)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * groupName has no default, so callers must always pass it, even when isLoadAll keeps its
         * default.
         */
        abstract fun loadExtraTopping(product: Product, isLoadAll: Boolean = true, groupName: String)
        abstract fun handlerChangeData(extras: List<Extra>, update: ((totalCount: String, totalMoney: String) -> Unit)?)
        /**
         * update defaults to null, so callers can use only the returned list.
         */
        abstract fun calculatorTotalMoney(extras: List<Extra>, update: ((totalCount: String, totalMoney: String) -> Unit)? = null): List<Extra>
        abstract fun addDataToQueue(product: Product, listExtra: List<Extra>)
        abstract fun rxSendExtra()
        abstract fun loadExtraToppingFromDb(): Observable<List<Extra>>
        abstract fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>>
        abstract fun loadGroupExtra()
    }

}
