/*
 * Declares the register screen's MVP pair: a view that can toggle its loading state and a
 * presenter that adds nothing to BasePresenter.
 */
package vn.lordarel.cashiers.ui.register

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object RegisterContract {
    interface View : MvpView, ActivityView {
        fun displayLoading(isShow : Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {

    }
}
