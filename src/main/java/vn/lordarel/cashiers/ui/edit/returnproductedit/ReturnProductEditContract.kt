/*
 * Defines the screen contract: the view exposes navigation and barcode hooks, and the presenter
 * loads stock and products, handing results back through callbacks instead of return values.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit

import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ReturnProductEditContract {
    interface View : MvpView, ActivityView {
        fun goToSearchActivity(listProduct: List<Product>)
        fun goToEditFragment(resultReturnProduct: ResultReturnProduct)
        fun updateCurrentStateInListSearchProduct()
        fun actionBarCode(barcode: String)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Implementations may answer asynchronously, so work that needs the stock state belongs
         * inside action.
         */
        abstract fun getCurrentOnHand(product: Product, action: (state: CurrentOnHand)-> Unit)
        abstract fun searchProductByCode(code: String, action: (product: Product)-> Unit)
    }
}
