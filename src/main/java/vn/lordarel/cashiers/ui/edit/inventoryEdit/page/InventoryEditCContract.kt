/*
 * Contract between the inventory edit category page and its presenter. The page view exposes its
 * host activity and that activity's presenter. It also offers two callbacks: one replaces the
 * product list and one appends a further page.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.page

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter

object InventoryEditCContract {
    abstract class Presenter   : BasePresenter<View>() {
    }

    interface View : MvpView, FragmentView {
        val parent: InventoryEditActivity
        val parentPresenter: InventoryEditPresenter
        fun showListMoreProductData(products: List<Product>)
        fun showListProductData(products: List<Product>)
    }
}
