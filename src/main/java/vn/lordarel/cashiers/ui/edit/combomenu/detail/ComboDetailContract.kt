/*
 * Declares the two sides of the combo parts screen. The view redraws the part list, the count
 * label and the empty-state image. The presenter is bound to this View through BasePresenter and
 * adds one asynchronous cost lookup that reports back through a callback.
 */
package vn.lordarel.cashiers.ui.edit.combomenu.detail

import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ComboDetailContract {
    interface View : MvpView {
        fun showListComponent(components: Components)
        fun updateCount(components: Components)
        fun displayImageEmpty(isEmpty: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        /** Fills the part's cost from the product's stock record at this branch. */
        abstract fun getCost(componentsDetail: ComponentsDetail, done: () -> Unit)
    }
}
