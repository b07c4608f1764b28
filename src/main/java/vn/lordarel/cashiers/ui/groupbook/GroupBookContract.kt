/*
 * Pairs the screen's View interface, which GroupBookActivity implements to switch between the
 * overall and detail fragments, with the abstract presenter type that binds to that view.
 */
package vn.lordarel.cashiers.ui.groupbook

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object GroupBookContract {
    interface View : MvpView, ActivityView {
        fun goGroupBookOverallFragment()
        fun goGroupBookDetailFragment(id: Int, name: String)

    }

    abstract class Presenter : BasePresenter<View>()
}
