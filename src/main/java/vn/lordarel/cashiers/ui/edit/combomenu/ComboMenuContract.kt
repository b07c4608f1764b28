package vn.lordarel.cashiers.ui.edit.combomenu

import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * Declares the MVP pair for the combo menu screen. The view refreshes the product search list
 * state and opens search with a product list or a detail screen for a Components item. The
 * presenter adds nothing to BasePresenter.
 */
object ComboMenuContract {
    interface View : ActivityView, MvpView {
        fun updateCurrentStateInListSearchProduct()
        fun goToSearchActivity(listProduct: List<Product>)
        fun goToDetailFragment(components: Components)
    }

    abstract class Presenter : BasePresenter<View>() {

    }
}
