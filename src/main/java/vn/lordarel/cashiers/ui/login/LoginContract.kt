/*
 * Defines the login screen's presenter and view pair: an abstract Presenter bound to View through
 * BasePresenter, and a View interface that also extends MvpView and ActivityView. The View hands
 * out its name, account and password EditText fields and its layout, so input can be read from the
 * widgets themselves. Errors and outcomes come back through the show and go methods. Results that
 * arrive later go to Boolean callbacks instead of being returned.
 */
package vn.lordarel.cashiers.ui.login

import android.content.Context
import android.widget.EditText
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object LoginContract {
    abstract class Presenter : BasePresenter<View>() {

        abstract fun isTelephonyEnabled(context: Context): Boolean

        abstract fun initFirstDataShop()

        /**
         * The outcome reaches the caller through action rather than as a return value.
         */
        abstract fun setupInitialData(field: Int, action: (isSuccess: Boolean) -> Unit)

        abstract fun singIn()
        abstract fun checkName(): Boolean
        abstract fun checkAccount(): Boolean
        abstract fun checkPassword(): Boolean

        abstract fun getPrivileges(session: Session)

        abstract fun forgotPassword(email: String, actionDone: (isSuccess: Boolean) -> Unit)

        abstract fun syncAllData()

        abstract fun syncTreeView()
        abstract fun changeBranch(branchId: Int)
        /**
         * Callers that omit the argument get isCorrect = false.
         */
        abstract fun updateUIAndDataPermission(isCorrect: Boolean = false)
        abstract fun animationWaite()
    }

    interface View : MvpView, ActivityView {
        // Open App
        fun goRegisterActivity()

        fun startAnimationLogo()
        fun displayLoading(isShow: Boolean)

        // Login
        fun getNameView(): EditText
        fun getAccountView(): EditText
        fun getPasswordView(): EditText

        fun showNameError()

        fun showAccountError()

        fun showPasswordError()


        // Sign In
        fun getService(): CashiersService?
        fun setupDataFollowAccount(session: Session)

        fun goMainActivity()

        fun goCallActivity()

        fun goSelfOrderActivity()

        fun goRestaurant()

        fun goRetailActivity()

        fun goShop()

        fun goKitchen()

        /**
         * The callback receives a selection flag alongside the host name.
         */
        fun showChooseLastHostName(doSomething: (isSelected: Boolean, hostName: String) -> Unit)

        fun showDialogChooseBranch(branchs: MutableList<Branch>)

        // Handle Permission
        fun showMessagePermission()

        fun showMessageSyncDataError(error: Any = "")
        fun showMessageFieldFnb()


        fun showDialogActiveLicense()

        /**
         * Takes a branch id here, unlike the no-argument version in MainContract.
         */
        fun goToActiveLicenseActivity(branchId: Int)
        fun getLoginLayout(): android.view.View

        fun displayButtonSelfOrder():Boolean
    }
}
