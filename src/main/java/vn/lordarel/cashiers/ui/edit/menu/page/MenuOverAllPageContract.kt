/*
 * Declares what MenuOverAllPage provides: filling and extending its product list, toggling the
 * empty-state image, setting up the list view, and reaching MenuActivity and its MenuPresenter.
 */
package vn.lordarel.cashiers.ui.edit.menu.page

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.menuv2.MenuPresenter

object MenuOverAllPageContract {
    interface View : MvpView {
        fun showListProductData(product: List<Product>)
        fun showListMoreProductData(product: List<Product>)
        fun displayStateEmptyList(isEmpty: Boolean)
        fun initRecyclerMenuOverall()
        fun getParentPresenter(): MenuPresenter
        fun getParent(): MenuActivity
    }
}
