/*
 * Declares the MVP contract for a product ordering settings screen. The presenter loads
 * categories, the products of one category and the saved positions, and reorders items in a list.
 * It then saves or resets those positions, and the view shows the lists and reports the reset
 * outcome.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object CashierSettingContract {
    interface View : ActivityView, MvpView {
        fun setToolBar()
        fun showListMenu(productList: List<Product>?, isFirst: Boolean = false)
        fun showCategoryList(categoryList: List<Categorie>?)
        fun updateUIAfterReset(isSuccessful: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getListPosition()
        abstract fun getCategory()
        abstract fun getListMenu(categoryID: Int)
        abstract fun changePositionProduct(
            productList: MutableList<Any>,
            oldPosition: Int,
            itemTargetPosition: Int
        )

        /**
         * The save callbacks in this package call actionDone with true on completion and with
         * false on error.
         */
        abstract fun saveListPosition(actionDone: (result: Boolean) -> Unit)
        abstract fun resetProductPosition()
    }
}
