package vn.lordarel.cashiers.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.BuildConfig
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity
import vn.lordarel.cashiers.ui.inventory.InventoryActivity
import vn.lordarel.cashiers.ui.voucher.MoreActivity

/**
 * The main screen after login (restaurant or retail cashier, waiter): a drawer with the day's
 * dashboard, the table list, the order list and the management menus; each goTo opens the
 * screen its name gives. SelfOrderActivity extends it and replaces the drawer and the content.
 */
open class MainActivity : vn.lordarel.cashiers.ui.basic.BaseActivity(), MainContract.View {

    companion object {
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
        private const val UI = "vn.lordarel.cashiers.ui."
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: MainPresenter

    open lateinit var mCurrentMenuItem: MenuItem

    private var mDrawerLayout: DrawerLayout? = null
    private var mToggle: ActionBarDrawerToggle? = null

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_main)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        mDrawerLayout = findViewById(R.id.drawerLayoutView)
        mToggle = ActionBarDrawerToggle(this, mDrawerLayout, findViewById(R.id.toolbar), R.string.app_name, R.string.app_name)
        mDrawerLayout?.addDrawerListener(mToggle!!)
        mToggle?.syncState()
        val navigationView = findViewById<NavigationView>(R.id.navigationView)
        navigationView.setNavigationItemSelectedListener { item ->
            mDrawerLayout?.closeDrawer(GravityCompat.START)
            onDrawerItem(item)
        }
        navigationView.getHeaderView(0)?.let { header ->
            header.findViewById<TextView>(R.id.tvUserName)?.text = presenter.getCurrentUserName()
            header.findViewById<TextView>(R.id.tvRetailerName)?.text = presenter.getCurrentRetailerName()
            header.findViewById<View>(R.id.imgMoreBranch)?.setOnClickListener { presenter.getBranchs() }
        }
        mCurrentMenuItem = navigationView.menu.findItem(R.id.nav_room)
        onDrawerItem(mCurrentMenuItem)
    }

    override fun createVariableNormal() {
        presenter.getCurrentBranch()
        presenter.initOrderMenuItem()
        presenter.loadOfflineData()
        presenter.countPendingOrder()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (mDrawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            mDrawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            showMessageBackConfirm()
        }
    }

    private fun onDrawerItem(item: MenuItem): Boolean {
        mCurrentMenuItem = item
        item.isChecked = true
        setTitleActionBar(item.title.toString())
        when (item.itemId) {
            R.id.nav_dashboard -> displayDashboardFragment()
            R.id.nav_room -> displayRoomsFragment()
            R.id.nav_map -> displayRoomHistoryFragment()
            R.id.nav_order_fragment -> displayOrderFragment()
            R.id.nav_table_management -> showContent(UI + "main.fragment.management.TableManagementFragment")
            R.id.nav_product_management -> displayProductsFragment()
            R.id.nav_partner_management -> showContent(UI + "main.fragment.management.PartnerManagementFragment")
            R.id.nav_invoice_management -> showContent(UI + "main.fragment.management.InvoiceManagementFragment")
            R.id.nav_promotion_management -> showContent(UI + "main.fragment.management.PromotionManagementFragment")
            R.id.nav_report_management -> displayReportFragment()
            R.id.nav_setting_fragment -> goToSettingActivity()
            R.id.nav_version_fragment -> displayVersionFragment()
            R.id.nav_logout -> logout()
            else -> return false
        }
        return true
    }

    private fun showContent(fragmentName: String, bundle: Bundle? = null) {
        displayFragment(R.id.container, fragmentName, bundle ?: Bundle())
    }

    /** Opens a screen of the app by its class name. */
    private fun open(className: String, bundle: Bundle? = null, isFinished: Boolean = false) {
        val intent = Intent().setClassName(this, UI + className)
        bundle?.let { intent.putExtras(it) }
        goToActivity(this, intent, isFinished)
    }

    private fun roomBundle(room: Room) = Bundle().apply { putSerializable(BUNDLE_ROOM_OBJECT, room) }

    // region MainContract.View

    override fun getService(): CashiersService = cashiersService

    override fun displayProgressLoading(isShow: Boolean) = displayProgressDialog(isShow)

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.app_name, R.string.dang_tai_du_lieu, false) else dismissDialog()
    }

    /** Whether the settings sub-screen is open over the content. */
    fun isUseSubSettingFragment(): Boolean = findViewById<View>(R.id.layoutSubSetting)?.visibility == View.VISIBLE

    /** Offers the user's other branches to switch to. */
    fun loadMoreBranch() = presenter.getBranchs()

    override fun handlerStateSubSettingFragment(isShow: Boolean) {
        findViewById<View>(R.id.layoutSubSetting)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun showMenuItem(permission: String) {
    }

    override fun setImageSession(url: String?) {
    }

    override fun showMessagePermissionFail() {
        showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4, Gravity.CENTER)
    }

    fun showMessage(message: String) {
        showToast(message, false, 4, Gravity.CENTER)
    }

    override fun showMessageBackConfirm() {
        showDialogBasic(R.string.thong_bao, R.string.ban_co_muon_thoat_ung_dung, true, R.string.dong_y, { finish() }, R.string.huy_bo, null)
    }

    override fun goToLoginActivity() {
        open("login.LoginActivity", isFinished = true)
    }

    override fun sendMessageNow(serverEvents: ServerEvents) {
        if (checkServiceInit()) cashiersService.sendMessage(serverEvents, true)
    }

    override fun reloadDataWhenChangeBranch() {
        presenter.getCurrentBranch()
        if (::mCurrentMenuItem.isInitialized) onDrawerItem(mCurrentMenuItem)
    }

    override fun reloadDataRoomAfterPrint() {
        if (::mCurrentMenuItem.isInitialized && mCurrentMenuItem.itemId == R.id.nav_room) displayRoomsFragment()
    }

    override fun goHtmlActivity() = open("html.HtmlActivity")

    override fun goTempActivity() = open("edit.temp.TempActivity")

    override fun goSelf() = open("selforder.SelfOrderActivity", isFinished = true)

    override fun showCountPendingOrder(count: Int) {
        updateCloudOffline(count)
    }

    override fun changeFieldId() = goMainActivity()

    override fun setupDataFollowAccount(isChangeBranch: Boolean, isChangeFieldId: Boolean) {
        presenter.syncAllData(isChangeBranch, isChangeFieldId)
    }

    override fun goShop() = open("shop.ShopActivity", isFinished = true)

    override fun expiryDate() {
        val isPOS365 = BuildConfig.APPLICATION_ID != "com.vnpt.posio365"
        showDialogBasic(R.string.thong_bao, R.string.thong_bao_het_thoi_gian_su_dung, false,
            if (isPOS365) R.string.kich_hoat_ban_quyen else R.string.dong,
            if (isPOS365) ({ goToActiveLicenseActivity() }) else null,
            if (isPOS365) R.string.huy_bo else 0, null)
    }

    override fun goMainActivity() {
        dataManager.handlerTypeScreen<Unit>(
            { goToActivity(this, Intent(this, MainActivity::class.java), true) },
            { goToActivity(this, Intent(this, MainActivity::class.java), true) },
            { goSelf() }, {}, { goShop() }, { goToLoginActivity() })
    }

    override fun goToEditTable() = goToEditTableActivity()

    override fun goToEditExtra() = open("edit.extra.ExtraEditActivity")

    override fun goToEditMenu() = goToEditMenuActivity()

    override fun showImageMoreBranch(isShow: Boolean) {
        findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            ?.findViewById<View>(R.id.imgMoreBranch)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun openSupportDialog() = displayVersionFragment()

    override fun showInputInformationDialog() {
        showDialogInput(android.text.InputType.TYPE_CLASS_TEXT, getString(R.string.thong_tin_cua_hang), null,
            getString(R.string.ten_cua_hang), preferencesHelper.printInformationName, getString(R.string.dong_y), { input ->
                preferencesHelper.putPrintInformationName(input.toString())
            })
    }

    override fun goToQRCodeActivity() = open("qrcode.QRCodeActivity")

    override fun updateCloudOffline(count: Int) {
        findViewById<TextView>(R.id.tvCountCloud)?.run {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    override fun showToastChangeTable(mess: String) = showToast(mess, false, 3, Gravity.CENTER)

    override fun showToastNotification(mess: String) = showToast(mess, false, 2, Gravity.CENTER)

    override fun goToGroupPartnerActivity() = open("grouppartner.GroupPartnerActivity")

    override fun updateBranch(branchName: String) {
        supportActionBar?.subtitle = branchName
        findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            ?.findViewById<TextView>(R.id.tvBranchName)?.text = branchName
    }

    override fun showDialogChooseBranch(branchs: List<Branch>) {
        val indexDefault = Ref.IntRef().apply { element = branchs.indexOfFirst { it.id == preferencesHelper.currentBranchId } }
        showDialogSingleChoice(getString(R.string.danh_sach_chi_nhanh), branchs.map { it.name }, indexDefault.element,
            true, getString(R.string.chon), BranchChosenAction(indexDefault, branchs.toMutableList(), this), null, null, null, null)
    }

    override fun logout() {
        presenter.logout { goToLoginActivity() }
    }

    override fun singOut() = logout()

    override fun showIPAddress() = showToast(preferencesHelper.getIpDefault(), false, 2, Gravity.CENTER)

    override fun goToActiveLicenseActivity() =
        open("activelicense.ActiveLicenseActivity", Bundle().apply { putInt("bundle_branch_id", -1) })

    override fun displayOrderFragment() = showContent(UI + "main.fragment.shop.ShopFragment")

    override fun displayProductsFragment() = showContent(UI + "main.fragment.management.ProductManagementFragment")

    override fun displayChartFragment() = showContent(UI + "main.fragment.chart.ChartFragment")

    override fun displaySettingFragment() = showContent(UI + "main.fragment.setting.SettingFragment")

    override fun displayRoomsFragment() = showContent(UI + "main.fragment.order.OrderFragment")

    override fun displayReportFragment() = showContent(UI + "main.fragment.management.ReportManagementFragment")

    override fun displayRoomHistoryFragment() = showContent(UI + "main.fragment.map.MapFragment")

    override fun displaySubSettingFragment(preferenceKey: String) {
        handlerStateSubSettingFragment(true)
        displayFragment(R.id.layoutSubSetting, UI + "main.fragment.setting.SubSettingFragment",
            Bundle().apply { putString("bundle_preference_key", preferenceKey) })
    }

    override fun displayDashboardFragment() = showContent(UI + "main.fragment.dashboard.DashboardFragment")

    override fun displayVersionFragment() = showContent(UI + "main.fragment.version.VersionFragment")

    override fun displayReportLastDayActivity() = open("report.ReportActivity")

    override fun displayLayoutDateFromTo(isShow: Boolean) {
        findViewById<View>(R.id.layoutDateFromTo)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun goToBookingActivity() = open("booking.BookingActivity")

    override fun goToCashFlowActivityV2() = open("cashflowV2.CashFlowActivityV2")

    override fun goToCastFlowActivity() = goToActivity(this, Intent(this, CastFlowActivity::class.java))

    override fun goToCashierSetting() = open("cashiersetting.CashierSettingActivity")

    override fun goToTableGroupActivity() = open("grouptable.GroupTableActivity")

    /** A table tap: the cashier takes the order at the table, a waiter serves it, else the counter. */
    override fun goToTableActivity(room: Room) {
        dataManager.handlerTypeScreen<Unit>({ goToRestaurantV2Activity(room) }, { goToServedV2Activity(room) }, { goToShopActivity(room) })
    }

    override fun gotoMapSettingActivity() = open("mapsetting.MapSettingActivity")

    override fun goToSupplierGroupActivity() = open("groupsupplier.SupplierGroupActivity")

    override fun goToSupplierActivity() = open("supplier.SupplierActivity")

    override fun goToEmployeeActivity() = open("employee.EmployeeActivity")

    override fun goToPartnerActivity() = open("partner.PartnerActivity")

    override fun goToCategoryActivity() = open("groupproduct.CategoryActivity")

    override fun goToPriceBookV2Activity() = open("pricebookV2.PriceBookV2Activity")

    override fun goToInventoryActivity() = goToActivity(this, Intent(this, InventoryActivity::class.java))

    override fun goToInventoryActivityV2() = open("inventoryv2.InventoryActivity")

    override fun goToShopActivity(room: Room) = open("shop.ShopActivity", roomBundle(room))

    override fun goToEditMenuActivity() = open("edit.table.MenuActivity")

    override fun goToEditCustomerActivity() = goToPartnerActivity()

    override fun goToEditTableActivity() = open("edit.table.TableActivity")

    override fun goToSettingActivity(callBySupport: Boolean) =
        open("setting.SettingActivity", Bundle().apply { putBoolean("bundle_call_by_support_team", callBySupport) })

    override fun goToMoreActivity() = goToActivity(this, Intent(this, MoreActivity::class.java))

    override fun goToInvoiceActivity() = open("invoice.InvoiceActivity")

    override fun goToVoucherActivity() = open("voucherV2.VoucherSettingV2Activity")

    override fun goToHistoryOrderProductActivity() = open("historyOrder.HistoryOrderProductActivity")

    override fun goToOrderStockActivityV2() = open("orderstockv2.OrderStockActivity")

    override fun goToPayooActivity() = open("payoo.PayooActivity")

    override fun goToReturnProductActivity() = open("returnproduct.ReturnProductActivity")

    override fun goToHistoryReturnProductActivity() = open("history.HistoryReturnProductActivity")

    override fun goToOrderKaravanActivity() = open("orderkaravan.OrderKaravanActivity")

    override fun goToServedV2Activity(room: Room) = open("servedV2.ServedV2Activity", roomBundle(room))

    override fun goToRestaurantV2Activity(room: Room) = open("restaurantV2.RestaurantV2Activity", roomBundle(room))

    override fun goToMenuV2Activity() = open("menuv2.MenuActivity")

    override fun goToPromotionActivity() = open("promotion.PromotionActivity")

    fun goToRewardPointActivity() = open("rewardPoint.RewardPointActivity")

    override fun goToCloudFragment(title: String) =
        open("cloud.CloudActivity", Bundle().apply { putString("bundle_title_cloud_activity", title) })

    // endregion
}
