/*
 * Pairs the screen's view and presenter: getTerraToken's result comes back to the view through
 * showWeb with a URL, or through handlerError on failure.
 */
package vn.lordarel.cashiers.ui.orderkaravan

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object OrderKaravanContract {
    interface View : MvpView, ActivityView {
        fun setupActionBar()

        fun showProgress(isShow: Boolean)

        fun handlerError()

        fun showWeb(url: String)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getTerraToken()
    }
}
