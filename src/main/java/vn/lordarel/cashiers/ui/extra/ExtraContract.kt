/*
 * Pairs the extra screen's view, which must be able to show its fragment, with a presenter base
 * bound to it.
 */
package vn.lordarel.cashiers.ui.extra

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ExtraContract {
    interface View : MvpView, ActivityView {
        fun goExtraFragment()
    }

    abstract class Presenter : BasePresenter<View>()
}
