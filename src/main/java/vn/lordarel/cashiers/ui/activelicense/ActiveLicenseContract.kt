/*
 * Defines what the license activation screen and its presenter must each provide: the view shows
 * the URL, progress or an error, and the presenter produces the URL.
 */
package vn.lordarel.cashiers.ui.activelicense

import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ActiveLicenseContract {
    interface View : MvpView, ActivityView {
        fun showWeb(url: String)
        fun showProgress(isShow: Boolean)
        fun handlerError()
        fun setupActionBar()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getUrlActiveLicense(branchId: Int = 0)
    }
}
