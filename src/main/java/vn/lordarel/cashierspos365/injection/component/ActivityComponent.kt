/*
 * Declares the Dagger subcomponent whose generated implementation performs members injection for
 * the app's activities and fragments. Each inject overload takes one screen instance and fills in
 * that instance's @Inject fields and methods. The values come from ActivityModule, from the
 * bindings inherited from the parent component, and from @Inject constructors. Bindings scoped
 * with @PerActivity are created once per instance of this component, so every target injected
 * through that same instance receives the same object. Dagger chooses an overload only by the
 * parameter's static type, so classes that share a simple name but live in different packages are
 * written with full package names to keep their overloads apart.
 */
package vn.lordarel.cashierspos365.injection.component

import dagger.Subcomponent

import vn.lordarel.cashiers.ui.booking.BookingActivity
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailFragment
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerFragment
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowActivityV2
import vn.lordarel.cashiers.ui.cashflowV2.detail.CashflowDetailFragment
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListFragmentV2
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailFragment
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllFragment
import vn.lordarel.cashiers.ui.cloud.CloudActivity
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallFragment
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity
import vn.lordarel.cashiers.ui.edit.combomenu.detail.ComboDetailFragment
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailFragment
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallFragment
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCFragment
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOFragment
import vn.lordarel.cashiers.ui.edit.inventoryEdit.page.InventoryEditCpage
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail.InventoryDetailFragment
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose.OrderStockEditChooseFragment
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment
import vn.lordarel.cashiers.ui.edit.orderstockEdit.page.OrderStockEditChoosePage
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment
import vn.lordarel.cashiers.ui.edit.table.MenuActivity
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailFragment
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputFragment
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodeFragment
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowFragment
import vn.lordarel.cashiers.ui.employee.EmployeeActivity
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListFragment
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailFragment
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment
import vn.lordarel.cashiers.ui.employee.fragment.employeeedit.EmployeeEditFragment
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListFragment
import vn.lordarel.cashiers.ui.extra.ExtraActivity
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFragment
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailFragment
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallFragment
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailFragment
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallFragment
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity
import vn.lordarel.cashiers.ui.groupsupplier.fragment.detail.SupplierGroupDetailFragment
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailFragment
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallFragment
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity
import vn.lordarel.cashiers.ui.history.fragment.historydetail.HistoryDetailFragment
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListFragment
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity
import vn.lordarel.cashiers.ui.historyOrder.fragment.historydetail.HistoryOrderDetailFragment
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListFragment
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.input.HtmlInputFragment
import vn.lordarel.cashiers.ui.html.printcode.PrintCodeFragment
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment
import vn.lordarel.cashiers.ui.inventory.InventoryActivity
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListFragment
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity
import vn.lordarel.cashiers.ui.invoice.fragment.InvoiceDetail.InvoiceDetailFragment
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment
import vn.lordarel.cashiers.ui.launcher.LauncherActivity
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.MainActivity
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
import vn.lordarel.cashiers.ui.main.fragment.web.WebFragment
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailFragment
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallFragment
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment
import vn.lordarel.cashiers.ui.payoo.PayooActivity
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListFragment
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalFragment
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailFragment
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView.ProductOfPriceBookFragment
import vn.lordarel.cashiers.ui.promotion.PromotionActivity
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditFragment
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallFragment
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailFragment
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailFragment
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallFragment
import vn.lordarel.cashiers.ui.register.RegisterActivity
import vn.lordarel.cashiers.ui.report.ReportActivity
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2Fragment
import vn.lordarel.cashiers.ui.retail.RetailActivity
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductActivity
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailFragment
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallFragment
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment
import vn.lordarel.cashiers.ui.searchv2.SearchActivityV2
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.ui.setting.fragment.detail.FeatureConfigurationFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.NotificationFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterConnectionFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterSetupFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupVnPayPaymentFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SyncGatewayFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SystemConfigurationFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment
import vn.lordarel.cashiers.ui.shop.ShopActivity
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment
import vn.lordarel.cashiers.ui.splittable.SplitActivity
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailFragment
import vn.lordarel.cashiers.ui.supplier.SupplierActivity
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailFragment
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListFragment
import vn.lordarel.cashiers.ui.transformtable.TransformActivity
import vn.lordarel.cashiers.ui.voucher.MoreActivity
import vn.lordarel.cashiers.ui.voucher.filterfragment.VoucherFilterFragment
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingFragment
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment
import vn.lordarel.cashiers.ui.waitImage.WaitActivity
import vn.lordarel.cashiers.ui.waitImage.page.WaitPage
import vn.lordarel.cashierspos365.injection.PerActivity
import vn.lordarel.cashierspos365.injection.modul.ActivityModule

/**
 * Any binding in ActivityModule annotated with this scope is built on first request and then
 * cached inside this component instance, so every later inject call on the same instance reuses
 * it. Dagger stops the build if this subcomponent holds a binding that carries some other scope.
 */
@PerActivity
@Subcomponent(modules = [ActivityModule::class])
interface ActivityComponent {
    //region activity
    fun inject(activity: RegisterActivity)
    /**
     * Each members-injection method takes exactly one argument and returns nothing. The generated
     * code writes into the object passed in, so the caller goes on using that same instance
     * afterwards.
     */
    fun inject(activity: LoginActivity)
    fun inject(activity: LauncherActivity)
    fun inject(activity: MainActivity)
    fun inject(activity: SettingActivity)
    fun inject(activity: ShopActivity)
    fun inject(activity: HtmlActivity)
    fun inject(activity: PayActivity)
    fun inject(activity: SearchOneProductActivity)
    fun inject(activity: SearchActivity)
    fun inject(activity: PartnerActivity)
    fun inject(activity: CloudActivity)
    fun inject(activity: RetailActivity)
    fun inject(activity: ExtraActivity)
    fun inject(activity: WaitActivity)
    fun inject(activity: TableActivity)
    fun inject(activity: SelfOrderActivity)
    fun inject(activity: MenuActivity)
    fun inject(activity: GroupTableActivity)
    fun inject(activity: ExtraEditActivity)
    fun inject(activity: InvoiceActivity)
    fun inject(activity: TransformActivity)
    fun inject(activity: ComboMenuActivity)
    fun inject(activity: ReportActivity)
    fun inject(activity: VoucherSettingV2Activity)
    /**
     * The parameter types are non-null, so Kotlin callers cannot hand a null target to any of
     * these overloads.
     */
    fun inject(activity: NoteBookV2Activity)
    fun inject(activity: GroupPartnerActivity)
    fun inject(activity: GroupBookActivity)
    fun inject(activity: MoreActivity)
    fun inject(activity: CategoryActivity)
    fun inject(activity: InventoryEditActivity)
    fun inject(activity: OrderStockActivity)
    fun inject(activity: OrderStockEditActivity)
    fun inject(activity: OrderStockEActivity)
    fun inject(activity: ReturnProductEditActivity)
    fun inject(activity: QRCodeActivity)
    fun inject(activity: PriceBookActivity)
    fun inject(activity: PriceBookV2Activity)
    fun inject(activity: CashFlowActivityV2)
    fun inject(activity: MapSettingActivity)
    fun inject(activity: OrderWaiteActivity)
    fun inject(activity: CashierSettingActivity)
    fun inject(activity: RewardPointActivity)
    fun inject(activity: InventoryActivity)
    fun inject(activity: HistoryOrderProductActivity)
    fun inject(activity: ReturnProductActivity)
    fun inject(activity: HistoryReturnProductActivity)
    fun inject(activity: CastFlowActivity)
    fun inject(activity: TempActivity)
    fun inject(activity: BookingActivity)
    /**
     * The full package name is needed because InventoryEditActivity from the edit.inventoryEdit
     * package is already imported under the same simple name. Kotlin can hold both overloads only
     * because their parameter types are different classes.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity)
    /**
     * Until this call returns, members marked for injection hold no injected value. A lateinit one
     * that is read earlier throws instead of returning a default.
     */
    fun inject(activity: EmployeeActivity)
    fun inject(activity: SupplierGroupActivity)
    /**
     * This overload pairs with the one for the imported InventoryActivity from the inventory
     * package. Passing one class never reaches the other's overload, because neither class is the
     * other's type.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity)
    /**
     * This overload sits beside the imported MenuActivity from edit.table; the full name keeps the
     * two from clashing on their shared simple name.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.menuv2.MenuActivity)
    /**
     * This overload is distinct from the one for the imported orderstock.OrderStockActivity, and
     * each fills only its own class's members.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity)
    fun inject(activity: PartnerV2Activity)
    fun inject(activity: PayooActivity)
    fun inject(activity: PromotionActivity)
    fun inject(activity: RestaurantV2Activity)
    fun inject(activity: SearchActivityV2)
    fun inject(activity: ServedV2Activity)
    fun inject(activity: SplitActivity)
    /**
     * A newly added activity needs its own line in this region before an inject call passing it
     * can target its members. Without one, the call either fails to compile or falls through to a
     * supertype's overload, as described above. The region markers only fold code in the editor.
     */
    fun inject(activity: SupplierActivity)
    //endregion



    //region Fragment

    fun inject(fragment: WaitPage)
    fun inject(fragment: SettingForPhoneFragment)
    fun inject(fragment: SettingForTabletFragment)
    fun inject(fragment: SearchPageFragment)
    fun inject(fragment: SearchPageFragmentOneProduct)
    fun inject(fragment: SearchSelfPageFragment)
    fun inject(fragment: SearchPageFragmentV2)
    fun inject(fragment: PartnerListFragment)
    fun inject(fragment: PartnerDetailFragment)
    fun inject(fragment: SyncGatewayFragment)
    fun inject(fragment: VoucherFragment)
    fun inject(fragment: DetailPayFragment)
    fun inject(fragment: PaymentFragment)
    fun inject(fragment: CalculatorFragment)
    fun inject(fragment: PrintCodeFragment)
    fun inject(fragment: PrinterConnectionFragment)
    fun inject(fragment: PrinterSetupFragment)
    fun inject(fragment: SystemConfigurationFragment)
    fun inject(fragment: FeatureConfigurationFragment)
    fun inject(fragment: NotificationFragment)
    fun inject(fragment: SetupVnPayPaymentFragment)
    fun inject(fragment: PageShopFragment)
    fun inject(fragment: MenuOverallPage)
    fun inject(fragment: MenuDetailFragment)
    fun inject(fragment: PageRestaurantFragment)
    fun inject(fragment: ExtraV2Fragment)
    fun inject(fragment: MenuOverAllFragment)
    fun inject(fragment: PageSelfFragment)
    fun inject(fragment: MenuTodayFragment)
    fun inject(fragment: TableDetailFragment)
    fun inject(fragment: TableOverAllPage)
    fun inject(fragment: HtmlShowFragment)
    fun inject(fragment: HtmlInputFragment)
    fun inject(fragment: ShopFragment)
    fun inject(fragment: OrderFragment)
    fun inject(fragment: InvoiceManagementFragment)
    fun inject(fragment: ProductManagementFragment)
    fun inject(fragment: TableManagementFragment)
    fun inject(fragment: ReportManagementFragment)
    fun inject(fragment: PromotionManagementFragment)
    fun inject(fragment: ChartFragment)
    fun inject(fragment: MapFragment)
    fun inject(fragment: PartnerManagementFragment)
    fun inject(fragment: SettingFragment)
    fun inject(fragment: SubSettingFragment)
    fun inject(fragment: ExtraFragment)
    /**
     * Dagger matches these methods by parameter type alone. Parameter names such as this one, or
     * activity on some fragment overloads below, have no effect on which members get injected.
     */
    fun inject(dashboardFragment: DashboardFragment)
    fun inject(fragment: PayooDetailFragment)
    fun inject(fragment: PayooOverallFragment)
    fun inject(activity: CloudDetailFragment)
    fun inject(activity: CloudOverallFragment)
    /**
     * The order of declarations here makes no difference: Dagger generates a separate
     * implementation for each overload, whatever its position.
     */
    fun inject(fragment: AuthorityListFragment)
    fun inject(fragment: EmployeeDetailFragment)
    fun inject(fragment: EmployeeAddNewFragment)
    fun inject(fragment: EmployeeListFragment)
    fun inject(fragment: EmployeeEditFragment)
    fun inject(fragment: GroupTableDetailFragment)
    fun inject(fragment: GroupTableOverallFragment)
    fun inject(fragment: ExtraEditDetailFragment)
    fun inject(fragment: ExtraEditOverAllPage)
    fun inject(fragment: ExtraEditOverallFragment)
    fun inject(fragment: InvoiceDetailFragment)
    fun inject(fragment: InvoiceListFragment)
    fun inject(fragment: ComboDetailFragment)
    fun inject(fragment: InstitutePriceListNormalFragment)
    fun inject(fragment: AddNewPriceListFragment)
    fun inject(fragment: PriceBookDetailFragment)
    fun inject(fragment: ProductOfPriceBookFragment)
    fun inject(fragment: QRCodeDetailFragment)
    fun inject(fragment: QRCodeMoreDetailFragment)
    fun inject(fragment: QRCodeOverallFragment)
    fun inject(fragment: BookingDetailFragment)
    fun inject(fragment: BookingSchedulerFragment)
    fun inject(fragment: InvoicePaymentFragment)
    fun inject(fragment: VoucherSettingDetailV2Fragment)
    fun inject(fragment: VoucherSettingListV2Fragment)
    fun inject(fragment: AddNewVoucherFragment)
    fun inject(fragment: PartnerOverallFragment)
    /**
     * This overload targets the partnerV2 detail class. It stands apart from the imported
     * PartnerDetailFragment from the partner package, which keeps its own overload higher up in
     * this region.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment)
    fun inject(fragment: SupplierListFragment)
    fun inject(fragment: SupplierDetailFragment)
    fun inject(fragment: GroupPartnerListFragment)
    fun inject(fragment: GroupPartnerDetailFragment)
    fun inject(fragment: OrderStockListFragment)
    fun inject(fragment: OrderStockDetailFragment)
    fun inject(fragment: SupplierGroupDetailFragment)
    fun inject(fragment: SupplierGroupListFragment)
    fun inject(fragment: NoteBookOverallFragment)
    fun inject(fragment: NoteBookDetailFragment)
    fun inject(fragment: GroupBookDetailFragment)
    fun inject(fragment: GroupBookOverallFragment)
    fun inject(fragment: CategoryDetailFragment)
    fun inject(fragment: CategoryOverallFragment)
    fun inject(fragment: InventoryDetailFragment)
    fun inject(fragment: InventoryListFragment)
    fun inject(fragment: InventoryEditCpage)
    fun inject(fragment: InventoryEditCFragment)
    fun inject(fragment: InventoryEditOFragment)
    fun inject(fragment: OrderStockEditOverAllFragment)
    fun inject(fragment: OrderStockEditChoosePage)
    fun inject(fragment: OrderStockEditChooseFragment)
    fun inject(fragment: ReturnProductEditDetailFragment)
    fun inject(fragment: RoomObjectDetailFragment)
    fun inject(fragment: MapTableDetailFragment)
    fun inject(fragment: TempShowFragment)
    fun inject(fragment: TempInputFragment)
    fun inject(fragment: TempPrintCodeFragment)
    fun inject(fragment: VoucherSettingFragment)
    fun inject(fragment: VoucherFilterFragment)
    fun inject(fragment: HistoryListFragment)
    fun inject(fragment: HistoryDetailFragment)
    fun inject(fragment: HistoryOrderListFragment)
    fun inject(fragment: HistoryOrderDetailFragment)
    fun inject(fragment: ReturnProductDetailFragment)
    fun inject(fragment: ReturnProductOverallFragment)
    fun inject(fragment: CastFlowDetailFragment)
    fun inject(fragment: CastFlowListOverAllFragment)
    fun inject(fragment: CashFlowListFragmentV2)
    fun inject(fragment: CashflowDetailFragment)

    /**
     * This is the menuv2 version of MenuDetailFragment. The imported edit.menu.detail version has
     * its own overload earlier, so each class receives only the members it declares.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment)

    /**
     * This is one of three types named InventoryDetailFragment. The imported edit.inventoryeditv2
     * type, this inventoryv2 type and the inventory.fragment type further down each map to a
     * separate overload.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment)

    /**
     * This inventoryv2 list fragment shares its simple name with the imported
     * inventory.fragment.InventoryList class. The full name selects this type's overload.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment)

    /**
     * This is one of three OrderStockDetailFragment types. The imported one comes from
     * edit.orderstockeditv2, this one from orderstockv2, and a third from orderstocklist follows
     * below.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment)

    /**
     * This overload is separate from the imported orderstock.fragment.OrderStockList fragment's
     * overload, even though both classes are named OrderStockListFragment.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment)

    /**
     * This is the third OrderStockDetailFragment. A call passes through this overload only if its
     * argument's static type is this orderstocklist class.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment)

    fun inject(fragment: SplitDetailFragment)

    /**
     * This inventory.fragment.InventoryDetail type completes the set of three
     * InventoryDetailFragment overloads. Passing one of the other two never reaches this method.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailFragment)

    fun inject(activity: WebFragment)

    /**
     * TableOverallFragment is a separate type from TableOverAllPage, which is injected earlier,
     * and each needs its own overload to be filled.
     */
    fun inject(fragment: TableOverallFragment)

    fun inject(fragment: MenuOverallFragment)

    /**
     * MenuOverAllPage from edit.menu.page and MenuOverallPage from menuv2 differ only in letter
     * case. Kotlin treats them as distinct types, so each resolves to its own overload.
     */
    fun inject(fragment: MenuOverAllPage)

    fun inject(fragment: PromotionEditFragment)

    fun inject(fragment: PromotionOverallFragment)

    /**
     * This is one of three ExtraFragment types. The imported one comes from main's extra fragment
     * package, this one from selforder, and the last from servedV2.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment)

    fun inject(fragment: PageServedFragment)

    /**
     * This final servedV2 ExtraFragment overload completes the set. A new screen added after it
     * follows the same rule: it needs its own line, and if its name clashes with an imported
     * class, it must be written with its full package name.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment)

    //endregion

}
