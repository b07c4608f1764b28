/*
 * Declares the contract between the extra (topping) screen's view and its presenter. The View
 * renders extras, extra groups, progress and totals, and can reach its parent activity and that
 * activity's presenter. The abstract Presenter, built on BasePresenter<View>, loads extras and
 * groups, computes totals and sends the chosen extras for a product.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment.extra

import io.reactivex.Observable
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter

object ExtraContract {

    interface View : MvpView {
        fun getParent(): ServedV2Activity
        fun getPresenterParent(): ServedV2Presenter
        fun showListExtra(extras: List<Extra>)
        fun showListExtraEmpty()
        fun showGroupExtra(listGroup : List<String>)

        fun displayProgressLoading(isShow: Boolean = true)
        fun displayProgress(isShow: Boolean)
        fun sendToPageServed()
        fun updateNewProduct(product: Product, jsonContent: JsonContent)
        fun updateTextViewExtraTitle(totalCount: String, totalMoney: String)
        fun updateUiByResult(isNotResult: Boolean, totalCount: String, totalMoney: String)
    }

    abstract class Presenter : BasePresenter<View>() {

        /**
         * isLoadAll has a default but groupName after it does not, so a caller that keeps the
         * default must pass groupName by name.
         */
        abstract fun loadExtraTopping(product: Product, isLoadAll: Boolean = true, groupName: String)

        abstract fun loadExtraToppingFromDb(): Observable<List<Extra>>

        abstract fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>>

        abstract fun loadGroupExtra()

        /**
         * The update callback is optional and defaults to null; it takes two strings, matching the
         * two total strings the View's update methods accept.
         */
        abstract fun calculatorTotalMoney(extras: List<Extra>, update: ((String,String) -> Unit)? = null): List<Extra>

        abstract fun sendExtra(product: Product, listExtra: List<Extra>)

        /**
         * Here update has no default, so callers must pass it, even if only as null.
         */
        abstract fun handlerChangeData(extras: List<Extra>, update: ((String, String) -> Unit)?)
    }

}
