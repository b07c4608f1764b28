/*
 * Pairs the inventory-choose view with its presenter: the presenter builds category pages and asks
 * the view to rebuild its pager, while the view exposes its host activity and that activity's
 * presenter.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter

object InventoryEditCContract {
    interface View : MvpView {

        fun initViewPager(pagerLimit:Int)
        fun showPageHeader(isShow: Boolean)
        fun getParentPresenter(): InventoryEditPresenter
        fun getParent():InventoryEditActivity
    }

    abstract class Presenter : BasePresenter<View>() {


        abstract fun initCategorie(pageLimit:Int)
    }
}
