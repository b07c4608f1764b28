/*
 * Pairs the web screen's view, which can only toggle loading, with its presenter base type.
 */
package vn.lordarel.cashiers.ui.main.fragment.web

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object WebContract {
    interface View : MvpView {
        fun displayLoading(isShow: Boolean)

    }

    abstract class Presenter : BasePresenter<View>()
}
