/*
 * Declares the two sides of the kitchen screen. View lists the UI operations that a presenter may
 * call. The abstract Presenter, built on BasePresenter typed to that View, lists the actions the
 * screen triggers. A presenter reaches the screen only through View and the methods it inherits
 * from MvpView and ActivityView.
 */
package vn.lordarel.cashiers.ui.kitchen

import androidx.appcompat.app.ActionBarDrawerToggle
import com.google.android.material.navigation.NavigationView
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object KitchenContract {
    interface View : MvpView, ActivityView {

        fun displayProgressLoading(isShow: Boolean)

        fun displayNavigation()

        fun loadBranch()

        fun rebuildData()

        fun setupHeaderView()

        fun setupDrawerContent(navigationView: NavigationView)

        fun setupDrawerToggle(): ActionBarDrawerToggle

        fun displayProgressDialog(isShow: Boolean)

        fun updateUIPercentGuideLine(isCashier: Boolean)

        fun reloadDataWhenChangeBranch()

        fun reloadSyncData(changeBranch: Boolean)

        fun goKitchenDetailFragment()

        fun goVersionFragment()

        /**
         * This is nullable, so callers must allow for there being no service. The kitchen
         * presenter skips syncing entirely in that case.
         */
        fun getService(): CashiersService?

        //branch
        fun showDialogBranch(branchs: List<Branch>)
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun logout(action: () -> Unit)

        abstract fun syncData(doAction: () -> Unit)

        abstract fun getBranch()

        abstract fun changeBranch(branchId: Int)

        abstract fun pingSession(activity: BaseActivity)

    }
}
