/*
 * Defines the two sides of the launcher screen. The activity implements View to show progress and
 * open one of several screens. The Presenter, bound to that view through BasePresenter, checks the
 * session and version, clears cached data and supplies ServerEvents through callbacks.
 */
package vn.lordarel.cashiers.ui.launcher

import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object LauncherContract {

    interface View : MvpView, ActivityView {

        fun showProgress(isShow: Boolean)
        fun goToLoginActivity()
        fun goToMainActivity()
        fun checkUsbPermission()
        fun goRestaurant()
        fun goRetailActivity()
        fun goKitchen()
        fun goShop()
        fun goSelfOrderActivity()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun checkSession(baseActivity: BaseActivity)
        /**
         * The callback receives whether the app is already the newest version.
         */
        abstract fun checkVersion(action: (isNewest: Boolean) -> Unit)
        abstract fun addServerEventDefault(doSomeThing: (ServerEvents) -> Unit)
        abstract fun clearCacheData()
        /**
         * The launcher's goShop and goSelfOrderActivity only navigate once this callback delivers
         * the ServerEvents.
         */
        abstract fun getOrCreateServerEventDefault(doSomeThing: (ServerEvents) -> Unit)
    }

}
