/*
 * Defines the contract between the product detail screen and its presenter. The view shows product
 * data, dialogs, components and barcode values. The presenter saves, deletes, looks up categories
 * and stock, and prints barcodes. Several presenter calls hand their result to a callback lambda.
 * The action classes in this package have matching function types, so they can be passed in as
 * those callbacks.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.menuv2.MenuActivity

object MenuDetailContract {
    interface View : MvpView, FragmentView {
        fun initData(mProduct: Product)
        fun setTitleActionBarByUI()
        fun showInputPrintBarcodeInformationDialog()
        fun updateUIAfterDelete()
        fun showProductComponent(componentsDetails: List<ComponentsDetail>)
        fun setValueBarCode(barCode: String)
        /**
         * This is the host activity. The actions use it for toasts and to reach its presenter.
         */
        val parent: MenuActivity
    }

    abstract class Presenter: BasePresenter<View>() {
        /**
         * cl receives the saved product. The insert and update actions match this signature.
         */
        abstract fun insertOrUpdateProduct(product: Product, cost: Double, compareOnHand: Double, cl: (Product) -> Unit)
        abstract fun deleteProduct(product: Product, cl: () -> Unit)
        abstract fun addNewCategory(categories: Categorie)
        /**
         * Passes the category found for id to cl, for example CategoryChosenAction.
         */
        abstract fun getCategoryFollowId(id: Int, cl: (Categorie) -> Unit)
        abstract fun printTempBarcode(product: Product, quantity: Double, priceAfterDiscount: Double)
        /**
         * Answers synchronously, unlike the callback-based calls.
         */
        abstract fun checkInventoryCreatePermission() : Boolean
        abstract fun getProductComponents(id: Int)
        abstract fun getCurrentOnHand(id: Int, cl: (CurrentOnHand) -> Unit)
    }
}
