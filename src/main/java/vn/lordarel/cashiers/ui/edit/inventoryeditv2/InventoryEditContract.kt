/*
 * Declares the MVP contract for the inventory edit screen: the view navigates to the search or
 * edit screens and handles barcodes, while the presenter looks up a product by code and fetches
 * its on-hand stock.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2

import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object InventoryEditContract {

    interface View : MvpView, ActivityView {

        fun updateCurrentStateInListSearchProduct()

        fun goToSearchActivity(listProduct: List<Product>)

        fun actionBarCode(barCode: String)

        fun goToEditFragment(inventoryResult: InventoryResult)

    }

    abstract class Presenter : BasePresenter<View>() {


        /**
         * Results come back through the callback instead of a return value, so callers must not
         * expect them synchronously.
         */
        abstract fun searchProductByCode(code: String, action: (Product) -> Unit)

        abstract fun getCurrentOnHand(product: Product, action: (CurrentOnHand) -> Unit)


    }

}
