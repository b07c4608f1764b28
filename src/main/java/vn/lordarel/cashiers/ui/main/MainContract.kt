/*
 * Defines the main screen's presenter and view pair: an abstract Presenter bound to View through
 * BasePresenter, and a View interface that also extends MvpView and ActivityView. Results that may
 * arrive later, such as logout, product lookup and feature updates, go back through callbacks
 * instead of return values. Several methods have default arguments, mostly false flags, so a call
 * that omits them takes the plain path. Unlike the login contract, this View's getService result
 * is non-null, and its goToActiveLicenseActivity needs no branch id.
 */
package vn.lordarel.cashiers.ui.main

import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.ChangeTable
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object MainContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun pushOfflineRoomHistory()

        /**
         * The list is nullable, so implementations have to handle a null argument.
         */
        abstract fun changeTableOffline(changeTables: List<ChangeTable>?)

        abstract fun loadOfflineData()

        abstract fun isTelephonyEnabled(): Boolean

        abstract fun runCheckBack()

        abstract fun initFirstDataShop()

        abstract fun loadWaitForConfirmationAll(cashiersService: CashiersService)

        /**
         * Takes a BaseActivity instead of a CashiersService, unlike loadWaitForConfirmationAll.
         */
        abstract fun checkWaitForConfirmation(activity: BaseActivity)

        abstract fun countPendingOrder()

        /**
         * dialogView is nullable, so a call may come without any dialog.
         */
        abstract fun syncInformation(dialogView: android.view.View?)

        /**
         * Both flags default to false. Named-argument callers must write isChangeFeildId here but
         * isChangeFieldId in View.setupDataFollowAccount.
         */
        abstract fun syncAllData(isChangeBranch: Boolean = false, isChangeFeildId: Boolean = false)

        abstract fun getBranch(branchId: Int)

        abstract fun getCurrentBranch()

        abstract fun getBranchs()

        abstract fun changeBranch(branchId: Int)

        /**
         * The step to take afterwards is passed in as action rather than returned.
         */
        abstract fun logout(action: () -> Unit)

        /**
         * The result is nullable, as is getCurrentRetailerName's, so callers need a null check.
         */
        abstract fun getCurrentUserName(): String?

        abstract fun getCurrentRetailerName(): String?

        abstract fun clearCacheData()
        abstract fun isReadPermissionFlowId(permissionId: String): Boolean

        /**
         * The default is a single space, not null, so a call with no argument still passes a
         * non-null string.
         */
        abstract fun isReadPermissionFlowGroup(groupName: String? = " "): Boolean
        /**
         * The product arrives through action instead of a return value.
         */
        abstract fun getProductDefault(productId: Int, action: (product: Product) -> Unit)
        abstract fun checkQRCodePayment()
        abstract fun filterOrderByDateFromTo()
        /**
         * Success or failure is reported to actionDone as a Boolean.
         */
        abstract fun updateSingleFeatureConfiguration(
            sendInformationQRCode: SendInformationQRCode,
            actionDone: (isSuccessful: Boolean) -> Unit
        )
        /**
         * Both ping methods take the activity as an explicit BaseActivity argument.
         */
        abstract fun ping(activity: BaseActivity)
        abstract fun pingSession(activity: BaseActivity)
    }

    interface View : MvpView, ActivityView {

        // Menu
        fun getService(): CashiersService

        /**
         * isShow defaults to true here, while displayProgressDialog has no default.
         */
        fun displayProgressLoading(isShow: Boolean = true)

        fun handlerStateSubSettingFragment(isShow: Boolean)

        // Navigation Drawer
        fun showMenuItem(permission: String)

        fun setImageSession(url: String?)

        fun showMessagePermissionFail()

        // click go back
        fun showMessageBackConfirm()

        fun goToLoginActivity()

        fun sendMessageNow(serverEvents: ServerEvents)

        fun reloadDataWhenChangeBranch()

        fun reloadDataRoomAfterPrint()

        fun displayProgressDialog(isShow: Boolean)

        // Shop
        fun goHtmlActivity()

        fun goTempActivity()

        fun goSelf()

        fun showCountPendingOrder(count: Int)

        fun changeFieldId()

        fun setupDataFollowAccount(isChangeBranch: Boolean = false, isChangeFieldId: Boolean = false)

        fun goShop()

        fun expiryDate()

        // Room
        fun goMainActivity()

        fun goToEditTable()

        fun goToEditExtra()

        fun goToEditMenu()

        /**
         * With no argument, the default false is passed.
         */
        fun showImageMoreBranch(isShow: Boolean = false)

        fun openSupportDialog()

        fun showInputInformationDialog()

        fun goToQRCodeActivity()

        fun updateCloudOffline(count: Int)

        // Method for Change Table
        fun showToastChangeTable(mess: String)

        fun showToastNotification(mess: String)

        fun goToGroupPartnerActivity()

        // Method for Change Branch
        fun updateBranch(branchName: String)

        /**
         * Takes a read-only List, while LoginContract's version takes a MutableList.
         */
        fun showDialogChooseBranch(branchs: List<Branch>)

        fun logout()

        fun singOut()

        fun showIPAddress()

        fun goToActiveLicenseActivity()

        // Fragment Manager
        fun displayOrderFragment()

        fun displayProductsFragment()

        fun displayChartFragment()

        fun displaySettingFragment()

        fun displayRoomsFragment()

        fun displayReportFragment()

        fun displayRoomHistoryFragment()

        /**
         * The target is selected by preferenceKey.
         */
        fun displaySubSettingFragment(preferenceKey: String)

        fun displayDashboardFragment()

        fun displayVersionFragment()

        fun displayReportLastDayActivity()

        /**
         * isShow defaults to false, so a bare call passes false.
         */
        fun displayLayoutDateFromTo(isShow: Boolean = false)

        //go Activity
        fun goToBookingActivity()

        fun goToCashFlowActivityV2()

        fun goToCastFlowActivity()

        fun goToCashierSetting()

        fun goToTableGroupActivity()

        /**
         * Takes the Room to open, as do goToShopActivity, goToServedV2Activity and
         * goToRestaurantV2Activity.
         */
        fun goToTableActivity(room: Room)

        fun gotoMapSettingActivity()

        fun goToSupplierGroupActivity()

        fun goToSupplierActivity()

        fun goToEmployeeActivity()

        fun goToPartnerActivity()

        fun goToCategoryActivity()

        fun goToPriceBookV2Activity()

        fun goToInventoryActivity()

        fun goToInventoryActivityV2()

        fun goToShopActivity(room: Room)

        fun goToEditMenuActivity()

        fun goToEditCustomerActivity()

        fun goToEditTableActivity()

        /**
         * callBySupport defaults to false.
         */
        fun goToSettingActivity(callBySupport: Boolean = false)

        fun goToMoreActivity()

        fun goToInvoiceActivity()

        fun goToVoucherActivity()

        fun goToHistoryOrderProductActivity()

        fun goToOrderStockActivityV2()

        fun goToPayooActivity()

        fun goToReturnProductActivity()

        fun goToHistoryReturnProductActivity()

        fun goToOrderKaravanActivity()

        fun goToServedV2Activity(room: Room)

        fun goToRestaurantV2Activity(room: Room)

        fun goToMenuV2Activity()

        fun goToPromotionActivity()

        /**
         * The only goTo method here whose argument is a String.
         */
        fun goToCloudFragment(title: String)
    }
}
