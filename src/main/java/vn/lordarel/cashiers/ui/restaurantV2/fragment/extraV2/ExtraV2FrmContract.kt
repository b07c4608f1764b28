package vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2

import io.reactivex.Observable

import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter

/**
 * Contract between the extra/topping view and its presenter.
 */
object ExtraV2FrmContract {

    abstract class Presenter : BasePresenter<View>() {
        /**
         * isLoadAll defaults to true, so callers must still pass groupName by name when they omit
         * it.
         */
        abstract fun loadExtraTopping(product: Product, isLoadAll: Boolean = true, groupName: String)
        abstract fun loadExtraToppingFromProduct(product: Product): Observable<List<Extra>>
        abstract fun loadExtraToppingFromDb(): Observable<List<Extra>>
        /**
         * Returns the extras passed in; when update is given, it is also called with the count and
         * total as display strings.
         */
        abstract fun calculatorTotalMoney(extras: List<Extra>, update: ((count: String, total: String) -> Unit)? = null): List<Extra>
        abstract fun handlerChangeData(extras: List<Extra>, update: ((count: String, total: String) -> Unit))
        abstract fun loadGroupExtra()
        abstract fun rxSendExtra()
        /**
         * Queues the product together with its chosen extras.
         */
        abstract fun addDataToQueue(product: Product, listExtra: List<Extra>)
    }

    interface View : MvpView {
        /**
         * Host activity and its presenter; both may be null, so callers must check them.
         */
        val parent: RestaurantV2Activity?
        val presenterParent: RestaurantV2Presenter?
        fun updateUiByResult(isNotResult: Boolean, totalCount: String, totalMoney: String)
        fun updateTextViewExtraTitle(totalCount: String, totalMoney: String)
        fun showListExtra(extras: List<Extra>)
        fun showListExtraEmpty()
        fun showGroupExtra(listGroup: List<String>)
        fun updateNewProduct(product: Product, jsonContent: JsonContent)
        fun sendToPageRestaurant()
        fun displayProgress(isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
    }

}
