/*
 * Hosts the app's drawer screen and serves as the view for MainPresenter. createLayout injects the
 * activity and attaches it to the presenter. createVariableView wires the toolbar, drawer and
 * header, then shows the rooms page. createVariableNormal asks the presenter to load the branch,
 * order menu, offline data and pending-order count, and to ping the session. Drawer taps go
 * through onDrawerItem, which either swaps a fragment into the main container via showContent or
 * starts another screen via open. mCurrentMenuItem remembers the page on show, so a branch change
 * or a finished print can reload it.
 */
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
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.booking.BookingActivity
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity
import vn.lordarel.cashiers.ui.cloud.CloudActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.employee.EmployeeActivity
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.inventory.InventoryActivity
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartFragment
import vn.lordarel.cashiers.ui.main.fragment.dashboard.DashboardFragment
import vn.lordarel.cashiers.ui.main.fragment.management.InvoiceManagementFragment
import vn.lordarel.cashiers.ui.main.fragment.management.PartnerManagementFragment
import vn.lordarel.cashiers.ui.main.fragment.management.ProductManagementFragment
import vn.lordarel.cashiers.ui.main.fragment.management.PromotionManagementFragment
import vn.lordarel.cashiers.ui.main.fragment.management.ReportManagementFragment
import vn.lordarel.cashiers.ui.main.fragment.management.TableManagementFragment
import vn.lordarel.cashiers.ui.main.fragment.map.MapFragment
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingFragment
import vn.lordarel.cashiers.ui.main.fragment.setting.SubSettingFragment
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopFragment
import vn.lordarel.cashiers.ui.main.fragment.version.VersionFragment
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity
import vn.lordarel.cashiers.ui.menuv2.MenuActivity
import vn.lordarel.cashiers.ui.orderkaravan.OrderKaravanActivity
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.ui.payoo.PayooActivity
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity
import vn.lordarel.cashiers.ui.promotion.PromotionActivity
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.report.ReportActivity
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.ui.shop.ShopActivity
import vn.lordarel.cashiers.ui.supplier.SupplierActivity
import vn.lordarel.cashiers.ui.voucher.MoreActivity
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity

/**
 * The main screen after login (restaurant or retail cashier, waiter): a drawer with the day's
 * dashboard, the table list, the order list and the management menus; each goTo opens the
 * screen its name gives. SelfOrderActivity extends it and replaces the drawer and the content.
 */
open class MainActivity : vn.lordarel.cashiers.ui.basic.BaseActivity(), MainContract.View {

    companion object {
        /**
         * Extras key under which roomBundle stores the tapped Room for the shop, served and
         * restaurant screens.
         */
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
    }

    @Inject
    lateinit var bus: EventBus

    /**
     * Set by activityComponent.inject in createLayout. Because it is lateinit, reading it before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: MainPresenter

    /**
     * The last drawer entry whose page is shown in the main container, first set to the rooms
     * entry in createVariableView. Employee, settings and logout never become this entry.
     * reloadDataWhenChangeBranch and reloadDataRoomAfterPrint check isInitialized first, so a call
     * before it is set is skipped instead of throwing.
     */
    open lateinit var mCurrentMenuItem: MenuItem

    /**
     * Both fields stay null until createVariableView, and every use goes through ?. on them. An
     * early back press therefore skips the drawer check and shows the exit dialog.
     */
    private var mDrawerLayout: DrawerLayout? = null
    private var mToggle: ActionBarDrawerToggle? = null

    override fun createLayout() {
        // Injection comes first because presenter is lateinit and the next line calls attachView
        // on it.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_main)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        mDrawerLayout = findViewById(R.id.drawerLayoutView)
        // The same app_name string is used as both the open and the close description. Adding the
        // toggle as a drawer listener keeps the toolbar icon in step with swipes, and syncState
        // sets its starting state.
        mToggle = ActionBarDrawerToggle(this, mDrawerLayout, findViewById(R.id.toolbar), R.string.app_name, R.string.app_name)
        mDrawerLayout?.addDrawerListener(mToggle!!)
        mToggle?.syncState()
        val navigationView = findViewById<NavigationView>(R.id.navigationView)
        // The drawer closes before the item is handled. The Boolean from onDrawerItem tells
        // NavigationView whether to show the tapped item as selected.
        navigationView.setNavigationItemSelectedListener { item ->
            mDrawerLayout?.closeDrawer(GravityCompat.START)
            onDrawerItem(item)
        }
        // Header view 0 is the drawer header; if there is none, the let block is skipped and the
        // names and branch button stay unset. Tapping imgMoreBranch asks the presenter for the
        // branch list.
        navigationView.getHeaderView(0)?.let { header ->
            header.findViewById<TextView>(R.id.tvUserName)?.text = presenter.getCurrentUserName()
            header.findViewById<TextView>(R.id.tvRetailerName)?.text = presenter.getCurrentRetailerName()
            header.findViewById<View>(R.id.imgMoreBranch)?.setOnClickListener { presenter.getBranchs() }
        }
        // Startup selects the rooms entry: onDrawerItem checks it, titles the toolbar with it and
        // shows OrderFragment.
        mCurrentMenuItem = navigationView.menu.findItem(R.id.nav_room)
        onDrawerItem(mCurrentMenuItem)
    }

    override fun createVariableNormal() {
        presenter.getCurrentBranch()
        presenter.initOrderMenuItem()
        presenter.loadOfflineData()
        presenter.countPendingOrder()
        presenter.pingSession(this)
    }

    override fun onDestroy() {
        // The presenter is detached before the activity's own teardown runs in super.onDestroy.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // With the drawer open, back only closes it. With the drawer closed, or not yet set up,
        // the exit confirmation appears.
        if (mDrawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            mDrawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            showMessageBackConfirm()
        }
    }

    /**
     * Pages shown in the main container become the current, checked item and set the toolbar
     * title. Employee and settings open other activities and logout leaves the screen, so they
     * skip that step and the previous page stays marked. Example: on the rooms page, tapping
     * employee keeps mCurrentMenuItem on rooms and opens EmployeeActivity. It then returns false
     * because the tapped item is not the current one, so the drawer keeps rooms checked.
     */
    private fun onDrawerItem(item: MenuItem): Boolean {
        if (item.itemId !in intArrayOf(R.id.nav_employee, R.id.nav_setting_fragment, R.id.nav_logout)) {
            mCurrentMenuItem = item
            item.isChecked = true
            setTitleActionBar(item.title.toString())
        }
        when (item.itemId) {
            R.id.nav_dashboard -> displayDashboardFragment()
            R.id.nav_room -> displayRoomsFragment()
            R.id.nav_map -> displayRoomHistoryFragment()
            R.id.nav_order_fragment -> displayOrderFragment()
            R.id.nav_table_management -> showContent(TableManagementFragment::class.java)
            R.id.nav_product_management -> displayProductsFragment()
            R.id.nav_partner_management -> showContent(PartnerManagementFragment::class.java)
            R.id.nav_invoice_management -> showContent(InvoiceManagementFragment::class.java)
            R.id.nav_promotion_management -> showContent(PromotionManagementFragment::class.java)
            R.id.nav_report_management -> displayReportFragment()
            R.id.nav_chart -> displayChartFragment()
            R.id.nav_employee -> goToEmployeeActivity()
            R.id.nav_setting_fragment -> goToSettingActivity()
            R.id.nav_version_fragment -> displayVersionFragment()
            R.id.nav_logout -> logout()
            else -> return false
        }
        // only a page that the main screen shows stays the drawer's checked entry
        return item === mCurrentMenuItem
    }

    private fun showContent(fragment: Class<*>, bundle: Bundle? = null) {
        // canonicalName is null for anonymous and local classes, so !! would throw for them; every
        // caller here passes a top-level fragment class. A missing bundle becomes an empty Bundle
        // rather than null.
        displayFragment(R.id.container, fragment.canonicalName!!, bundle ?: Bundle())
    }

    /** Opens a screen of the app. */
    private fun open(screen: Class<*>, bundle: Bundle? = null, isFinished: Boolean = false) {
        // isFinished is passed on to goToActivity. Login, self order and shop set it; other
        // screens open with the default. With no bundle, the intent carries no extras.
        val intent = Intent(this, screen)
        bundle?.let { intent.putExtras(it) }
        goToActivity(this, intent, isFinished)
    }

    /**
     * putSerializable accepts the Room because Room is Serializable. Only the shop, served and
     * restaurant screens receive the room, under BUNDLE_ROOM_OBJECT.
     */
    private fun roomBundle(room: Room) = Bundle().apply { putSerializable(BUNDLE_ROOM_OBJECT, room) }

    // region MainContract.View

    override fun getService(): CashiersService = cashiersService

    /**
     * Both progress entry points lead to the same dialog. true shows the circle with the loading
     * message and false calls dismissDialog.
     */
    override fun displayProgressLoading(isShow: Boolean) = displayProgressDialog(isShow)

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.app_name, R.string.dang_tai_du_lieu, false) else dismissDialog()
    }

    /** Whether the settings sub-screen is open over the content. */
    fun isUseSubSettingFragment(): Boolean = findViewById<View>(R.id.layoutSubSetting)?.visibility == View.VISIBLE

    /** Offers the user's other branches to switch to. */
    fun loadMoreBranch() = presenter.getBranchs()

    /**
     * GONE, unlike INVISIBLE, frees the space the sub-settings layout takes.
     * isUseSubSettingFragment is true only while this view is VISIBLE, and false when the view is
     * missing.
     */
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
        // Only the confirm button has an action, which finishes this activity; the cancel button
        // gets null.
        showDialogBasic(R.string.thong_bao, R.string.ban_co_muon_thoat_ung_dung, true, R.string.dong_y, { finish() }, R.string.huy_bo, null)
    }

    override fun goToLoginActivity() {
        open(LoginActivity::class.java, isFinished = true)
    }

    override fun sendMessageNow(serverEvents: ServerEvents) {
        // When checkServiceInit is false, the event is dropped rather than queued. When it is
        // true, the event goes to sendMessage with true as the second argument.
        if (checkServiceInit()) cashiersService.sendMessage(serverEvents, true)
    }

    override fun reloadDataWhenChangeBranch() {
        // The branch is refreshed first, then onDrawerItem shows the current page again so it
        // reloads for the new branch. Before any page is set, only the branch refresh runs.
        presenter.getCurrentBranch()
        if (::mCurrentMenuItem.isInitialized) onDrawerItem(mCurrentMenuItem)
    }

    override fun reloadDataRoomAfterPrint() {
        // Only the rooms page is redrawn after a print. On any other page, or before a page is
        // set, nothing happens.
        if (::mCurrentMenuItem.isInitialized && mCurrentMenuItem.itemId == R.id.nav_room) displayRoomsFragment()
    }

    override fun goHtmlActivity() = open(HtmlActivity::class.java)

    override fun goTempActivity() = open(TempActivity::class.java)

    override fun goSelf() = open(SelfOrderActivity::class.java, isFinished = true)

    override fun showCountPendingOrder(count: Int) {
        updateCloudOffline(count)
    }

    /**
     * A field id change restarts through goMainActivity, which picks the next screen by screen
     * type.
     */
    override fun changeFieldId() = goMainActivity()

    override fun setupDataFollowAccount(isChangeBranch: Boolean, isChangeFieldId: Boolean) {
        presenter.syncAllData(isChangeBranch, isChangeFieldId)
    }

    override fun goShop() = open(ShopActivity::class.java, isFinished = true)

    override fun expiryDate() {
        // Every application id other than the one compared here counts as POS365. For those builds
        // the dialog offers license activation and a cancel button. Otherwise it shows a close
        // label with no action and passes 0 as the second label.
        val isPOS365 = BuildConfig.APPLICATION_ID != "com.vnpt.posio365"
        showDialogBasic(R.string.thong_bao, R.string.thong_bao_het_thoi_gian_su_dung, false,
            if (isPOS365) R.string.kich_hoat_ban_quyen else R.string.dong,
            if (isPOS365) ({ goToActiveLicenseActivity() }) else null,
            if (isPOS365) R.string.huy_bo else 0, null)
    }

    override fun goMainActivity() {
        // handlerTypeScreen gets six branches. The first two both restart MainActivity with
        // finishing set; the rest go to self order, do nothing, go to shop, and go to login.
        // MainActivity is named explicitly, so a subclass calling this lands on MainActivity, not
        // on itself.
        dataManager.handlerTypeScreen<Unit>(
            { goToActivity(this, Intent(this, MainActivity::class.java), true) },
            { goToActivity(this, Intent(this, MainActivity::class.java), true) },
            { goSelf() }, {}, { goShop() }, { goToLoginActivity() })
    }

    override fun goToEditTable() = goToEditTableActivity()

    override fun goToEditExtra() = open(ExtraEditActivity::class.java)

    override fun goToEditMenu() = goToEditMenuActivity()

    override fun showImageMoreBranch(isShow: Boolean) {
        // The branch button lives in the drawer header, reached the same way as in
        // createVariableView. A missing header or button is ignored.
        findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            ?.findViewById<View>(R.id.imgMoreBranch)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun openSupportDialog() = showDialogBasic(getString(R.string.ho_tro),
        String.format(getString(R.string.lien_he_ho_tro), getString(R.string.phone_number)), true, getString(R.string.dong))

    override fun showInputInformationDialog() {
        // The field starts with the stored print information name. Confirming saves the typed text
        // as is, through putPrintInformationName.
        showDialogInput(android.text.InputType.TYPE_CLASS_TEXT, getString(R.string.thong_tin_cua_hang), null,
            getString(R.string.ten_cua_hang), preferencesHelper.printInformationName, getString(R.string.dong_y), { input ->
                preferencesHelper.putPrintInformationName(input.toString())
            })
    }

    override fun goToQRCodeActivity() = open(QRCodeActivity::class.java)

    override fun updateCloudOffline(count: Int) {
        // Example: count 3 shows "3" on the cloud badge, while a count of 0 or less hides it. A
        // layout without tvCountCloud skips this entirely.
        findViewById<TextView>(R.id.tvCountCloud)?.run {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    override fun showToastChangeTable(mess: String) = showToast(mess, false, 3, Gravity.CENTER)

    override fun showToastNotification(mess: String) = showToast(mess, false, 2, Gravity.CENTER)

    override fun goToGroupPartnerActivity() = open(GroupPartnerActivity::class.java)

    override fun updateBranch(branchName: String) {
        // The branch name goes to both the toolbar subtitle and the drawer header.
        supportActionBar?.subtitle = branchName
        findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
            ?.findViewById<TextView>(R.id.tvBranchName)?.text = branchName
    }

    override fun showDialogChooseBranch(branchs: List<Branch>) {
        // indexOfFirst gives -1 when the current branch id is not in the list. Example: branch ids
        // 5, 7, 9 with current id 7 give index 1. The same IntRef object goes to
        // BranchChosenAction along with a mutable copy of the list, so both share later changes to
        // element.
        val indexDefault = Ref.IntRef().apply { element = branchs.indexOfFirst { it.id == preferencesHelper.currentBranchId } }
        showDialogSingleChoice(getString(R.string.danh_sach_chi_nhanh), branchs.map { it.name }, indexDefault.element,
            true, getString(R.string.chon), BranchChosenAction(indexDefault, branchs.toMutableList(), this), null, null, null, null)
    }

    override fun logout() {
        // Going to login is handed to the presenter as a callback, so it happens only when the
        // presenter invokes it.
        presenter.logout { goToLoginActivity() }
    }

    override fun singOut() = logout()

    override fun showIPAddress() = showToast(preferencesHelper.getIpDefault(), false, 2, Gravity.CENTER)

    override fun goToActiveLicenseActivity() =
        open(ActiveLicenseActivity::class.java, Bundle().apply { putInt("bundle_branch_id", -1) })

    /**
     * The method names and fragments differ: the order entry shows ShopFragment, the rooms entry
     * shows OrderFragment, and the room history entry shows MapFragment.
     */
    override fun displayOrderFragment() = showContent(ShopFragment::class.java)

    override fun displayProductsFragment() = showContent(ProductManagementFragment::class.java)

    override fun displayChartFragment() = showContent(ChartFragment::class.java)

    override fun displaySettingFragment() = showContent(SettingFragment::class.java)

    override fun displayRoomsFragment() = showContent(OrderFragment::class.java)

    override fun displayReportFragment() = showContent(ReportManagementFragment::class.java)

    override fun displayRoomHistoryFragment() = showContent(MapFragment::class.java)

    override fun displaySubSettingFragment(preferenceKey: String) {
        // The sub-settings layout is made visible first. SubSettingFragment then goes into that
        // layout, not the main container, with the key under bundle_preference_key.
        handlerStateSubSettingFragment(true)
        displayFragment(R.id.layoutSubSetting, SubSettingFragment::class.java.canonicalName!!,
            Bundle().apply { putString("bundle_preference_key", preferenceKey) })
    }

    override fun displayDashboardFragment() = showContent(DashboardFragment::class.java)

    override fun displayVersionFragment() = showContent(VersionFragment::class.java)

    override fun displayReportLastDayActivity() = open(ReportActivity::class.java)

    override fun displayLayoutDateFromTo(isShow: Boolean) {
        findViewById<View>(R.id.layoutDateFromTo)?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun goToBookingActivity() = open(BookingActivity::class.java)

    override fun goToCashFlowActivityV2() = open(CashFlowActivityV2::class.java)

    override fun goToCastFlowActivity() = open(CastFlowActivity::class.java)

    override fun goToCashierSetting() = open(CashierSettingActivity::class.java)

    override fun goToTableGroupActivity() = open(GroupTableActivity::class.java)

    /** A table tap: the cashier takes the order at the table, a waiter serves it, else the counter. */
    override fun goToTableActivity(room: Room) {
        // All three branches pass the same Room through roomBundle. dataManager.handlerTypeScreen
        // decides which one runs.
        dataManager.handlerTypeScreen<Unit>({ goToRestaurantV2Activity(room) }, { goToServedV2Activity(room) }, { goToShopActivity(room) })
    }

    override fun gotoMapSettingActivity() = open(MapSettingActivity::class.java)

    override fun goToSupplierGroupActivity() = open(SupplierGroupActivity::class.java)

    override fun goToSupplierActivity() = open(SupplierActivity::class.java)

    override fun goToEmployeeActivity() = open(EmployeeActivity::class.java)

    override fun goToPartnerActivity() = open(PartnerActivity::class.java)

    override fun goToCategoryActivity() = open(CategoryActivity::class.java)

    override fun goToPriceBookV2Activity() = open(PriceBookV2Activity::class.java)

    override fun goToInventoryActivity() = open(InventoryActivity::class.java)

    /**
     * Two inventory screens exist, told apart by package. This one comes from the inventoryv2
     * package, while goToInventoryActivity opens the other.
     */
    override fun goToInventoryActivityV2() = open(vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity::class.java)

    override fun goToShopActivity(room: Room) = open(ShopActivity::class.java, roomBundle(room))

    /**
     * goToEditMenuActivity and goToMenuV2Activity both open MenuActivity.
     */
    override fun goToEditMenuActivity() = open(MenuActivity::class.java)

    /**
     * Customers are edited on the partner screen.
     */
    override fun goToEditCustomerActivity() = goToPartnerActivity()

    override fun goToEditTableActivity() = open(TableActivity::class.java)

    /**
     * The flag goes under bundle_call_by_support_team. The drawer's settings entry calls this with
     * no argument.
     */
    override fun goToSettingActivity(callBySupport: Boolean) =
        open(SettingActivity::class.java, Bundle().apply { putBoolean("bundle_call_by_support_team", callBySupport) })

    override fun goToMoreActivity() = open(MoreActivity::class.java)

    override fun goToInvoiceActivity() = open(InvoiceActivity::class.java)

    override fun goToVoucherActivity() = open(VoucherSettingV2Activity::class.java)

    override fun goToHistoryOrderProductActivity() = open(HistoryOrderProductActivity::class.java)

    override fun goToOrderStockActivityV2() = open(OrderStockActivity::class.java)

    override fun goToPayooActivity() = open(PayooActivity::class.java)

    override fun goToReturnProductActivity() = open(ReturnProductActivity::class.java)

    override fun goToHistoryReturnProductActivity() = open(HistoryReturnProductActivity::class.java)

    override fun goToOrderKaravanActivity() = open(OrderKaravanActivity::class.java)

    override fun goToServedV2Activity(room: Room) = open(ServedV2Activity::class.java, roomBundle(room))

    override fun goToRestaurantV2Activity(room: Room) = open(RestaurantV2Activity::class.java, roomBundle(room))

    override fun goToMenuV2Activity() = open(MenuActivity::class.java)

    override fun goToPromotionActivity() = open(PromotionActivity::class.java)

    fun goToRewardPointActivity() = open(RewardPointActivity::class.java)

    /**
     * The title goes under bundle_title_cloud_activity for CloudActivity.
     */
    override fun goToCloudFragment(title: String) =
        open(CloudActivity::class.java, Bundle().apply { putString("bundle_title_cloud_activity", title) })

    // endregion
}
