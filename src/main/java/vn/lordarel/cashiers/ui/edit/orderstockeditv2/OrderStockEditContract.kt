/*
 * Pairs the order-stock edit screen with its presenter: the presenter looks up stock and products
 * and answers through callbacks, while the screen handles navigation and scanned barcodes.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2

import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object OrderStockEditContract {

    interface View : MvpView, ActivityView {

        fun goToSearchActivity(listProduct: List<Product>)

        fun goToEditFragment(orderStockResult: OrderStockResult)

        fun actionBarCode(barcode : String)

        fun updateCurrentStateInListSearchProduct()

    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * The result goes to the callback instead of being returned, so it can arrive after the
         * call has finished.
         */
        abstract fun getCurrentOnHand(product: Product, action: (CurrentOnHand) -> Unit)
        abstract fun searchProductByCode(code: String, action: (Product) -> Unit)
    }
}
