package vn.lordarel.cashiers.ui.retail

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * Declares the retail screen's MVP contract: a view that toggles its loading state and a presenter
 * bound to it.
 */
object RetailContract {
    interface View : MvpView, ActivityView {
        fun displayLoading(isShow:Boolean)
    }
    abstract class Presenter : BasePresenter<View>()

}
