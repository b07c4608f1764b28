/*
 * Declares both sides of the order-stock MVP pair. View lists the navigation and dialog actions
 * the activity must implement, and Presenter binds BasePresenter to that View type so only an
 * OrderStockContract.View can be attached.
 */
package vn.lordarel.cashiers.ui.orderstockv2

import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object OrderStockContract {
    interface View : ActivityView, MvpView{
        fun goToFragmentList()
        fun goToFragmentDetail(orderStockResult: OrderStockResult)
        fun goToSearchActivity(orderStockResult: OrderStockResult, listProduct: List<Product>)
        fun goToEditActivity(orderStockResult: OrderStockResult)
        fun showDialogActiveLicense()
        fun goToActiveLicenseActivity()

    }

    abstract class Presenter : BasePresenter<View>(){

    }
}
