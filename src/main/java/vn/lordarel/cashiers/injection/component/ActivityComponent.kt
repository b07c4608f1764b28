/*
 * Declares a Dagger subcomponent whose only job is members injection: each inject overload takes
 * one screen object (an activity, fragment or page) and fills its @Inject fields and methods from
 * bindings in ActivityModule and in the parent component this subcomponent is created from. Dagger
 * writes the implementation at compile time. It generates one injector per listed type and checks
 * that every dependency those types request can be provided here, so a missing binding fails the
 * build instead of the running app. Screens get nothing until their own code calls the matching
 * overload on a component instance, and Kotlin picks that overload from the argument's declared
 * type.
 */
package vn.lordarel.cashiers.injection.component

import dagger.Subcomponent

import vn.lordarel.cashiers.injection.PerActivity
import vn.lordarel.cashiers.injection.modul.ActivityModule
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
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
/* not in the build yet: MenuDetailFragment, MenuOverallFragment
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailFragment
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallFragment
*/
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditChoose.OrderStockEditChooseFragment
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOverAllFragment
import vn.lordarel.cashiers.ui.edit.orderstockEdit.page.OrderStockEditChoosePage
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail.OrderStockDetailFragment
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailFragment
/* not in the build yet: MenuActivity
import vn.lordarel.cashiers.ui.edit.table.MenuActivity
*/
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
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail.InvoiceDetailFragment
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentFragment
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity
import vn.lordarel.cashiers.ui.kitchen.fragment.KitchenDetailFragment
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
import vn.lordarel.cashiers.ui.orderkaravan.OrderKaravanActivity
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity
import vn.lordarel.cashiers.ui.orderstockv2.fragment.overall.OrderStockListFragment
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity
import vn.lordarel.cashiers.ui.partner.PartnerActivity
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.fragment.additionalServices.AdditionalServicesFragment
import vn.lordarel.cashiers.ui.pay.fragment.calculator.CalculatorFragment
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayFragment
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentFragment
import vn.lordarel.cashiers.ui.pay.fragment.vatdiscount.VatDiscountFragment
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherFragment
import vn.lordarel.cashiers.ui.payoo.PayooActivity
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment
/* not in the build yet: PriceBookActivity
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity
*/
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
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupInvoiceFragment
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

@PerActivity
@Subcomponent(modules = arrayOf(ActivityModule::class))
interface ActivityComponent {

    fun inject(activity: ActiveLicenseActivity)
    /**
     * Calling an overload again on the same object reassigns its fields: scoped bindings give back
     * the same instances within one component instance, unscoped ones give fresh objects, so state
     * held in an earlier unscoped object is not carried over.
     */
    fun inject(activity: BookingActivity)
    fun inject(fragment: BookingDetailFragment)
    fun inject(fragment: BookingSchedulerFragment)
    /**
     * Overloads are told apart only by parameter type, so two declarations with the same type
     * would clash in Kotlin; each screen class gets exactly one entry, and adding a screen means
     * adding an overload with its exact class.
     */
    fun inject(activity: CashFlowActivityV2)
    fun inject(fragment: CashflowDetailFragment)
    fun inject(fragment: CashFlowListFragmentV2)
    fun inject(activity: CashierSettingActivity)
    fun inject(activity: CastFlowActivity)
    fun inject(fragment: CastFlowDetailFragment)
    fun inject(fragment: CastFlowListOverAllFragment)
    fun inject(activity: CloudActivity)
    fun inject(activity: CloudDetailFragment)
    fun inject(activity: CloudOverallFragment)
    fun inject(activity: ComboMenuActivity)
    fun inject(fragment: ComboDetailFragment)
    fun inject(activity: ExtraEditActivity)
    fun inject(fragment: ExtraEditDetailFragment)
    fun inject(fragment: ExtraEditOverallFragment)
    fun inject(fragment: ExtraEditOverAllPage)
    fun inject(activity: InventoryEditActivity)
    fun inject(fragment: InventoryEditCFragment)
    fun inject(fragment: InventoryEditOFragment)
    fun inject(fragment: InventoryEditCpage)
    /**
     * Written with its full package because the simple name InventoryEditActivity already refers
     * to the inventoryEdit import; the two are separate types and each needs its own overload.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity)
    /**
     * The unqualified InventoryDetailFragment is the inventoryeditv2.detail class from the
     * imports; the inventory and inventoryv2 classes of that name are listed further down with
     * full paths.
     */
    fun inject(fragment: InventoryDetailFragment)
    /* not in the build yet: MenuDetailFragment, MenuOverallFragment
    fun inject(fragment: MenuDetailFragment)
    fun inject(fragment: MenuOverallFragment)
    */
    fun inject(fragment: MenuOverAllPage)
    fun inject(activity: OrderStockEditActivity)
    fun inject(fragment: OrderStockDetailFragment)
    fun inject(activity: ReturnProductEditActivity)
    fun inject(fragment: ReturnProductEditDetailFragment)
    /* not in the build yet: MenuActivity
    fun inject(activity: MenuActivity)
    */
    fun inject(activity: TableActivity)
    fun inject(fragment: TableDetailFragment)
    fun inject(fragment: TableOverallFragment)
    fun inject(fragment: TableOverAllPage)
    fun inject(activity: TempActivity)
    fun inject(fragment: TempInputFragment)
    fun inject(fragment: TempPrintCodeFragment)
    fun inject(fragment: TempShowFragment)
    fun inject(activity: EmployeeActivity)
    fun inject(fragment: AuthorityListFragment)
    fun inject(fragment: EmployeeDetailFragment)
    fun inject(fragment: EmployeeAddNewFragment)
    fun inject(fragment: EmployeeEditFragment)
    fun inject(fragment: EmployeeListFragment)
    fun inject(activity: ExtraActivity)
    /**
     * This ExtraFragment resolves to the extra.fragment.extra import; the selforder and servedV2
     * classes sharing that simple name appear later with full paths.
     */
    fun inject(fragment: ExtraFragment)
    fun inject(activity: GroupBookActivity)
    fun inject(fragment: GroupBookDetailFragment)
    fun inject(fragment: GroupBookOverallFragment)
    fun inject(activity: GroupPartnerActivity)
    fun inject(fragment: GroupPartnerDetailFragment)
    fun inject(fragment: GroupPartnerListFragment)
    fun inject(activity: CategoryActivity)
    fun inject(fragment: CategoryDetailFragment)
    fun inject(fragment: CategoryOverallFragment)
    fun inject(activity: SupplierGroupActivity)
    fun inject(fragment: SupplierGroupDetailFragment)
    fun inject(fragment: SupplierGroupListFragment)
    fun inject(activity: GroupTableActivity)
    fun inject(fragment: GroupTableDetailFragment)
    fun inject(fragment: GroupTableOverallFragment)
    fun inject(activity: HistoryReturnProductActivity)
    fun inject(fragment: HistoryDetailFragment)
    fun inject(fragment: HistoryListFragment)
    fun inject(activity: HistoryOrderProductActivity)
    fun inject(fragment: HistoryOrderDetailFragment)
    fun inject(fragment: HistoryOrderListFragment)
    /**
     * Parameters are non-null Kotlin types, so Kotlin callers cannot pass null; the object must
     * already be constructed when it is handed in.
     */
    fun inject(activity: HtmlActivity)
    fun inject(fragment: HtmlInputFragment)
    fun inject(fragment: PrintCodeFragment)
    fun inject(fragment: HtmlShowFragment)
    fun inject(activity: InventoryActivity)
    /**
     * Qualified because the imported InventoryDetailFragment is the inventoryeditv2.detail class;
     * three distinct InventoryDetailFragment types are injected by this interface, one per
     * package.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailFragment)
    fun inject(fragment: InventoryListFragment)
    /**
     * The inventoryv2 activity and its detail fragment on the next line are qualified because
     * their simple names are bound to the inventory import and, for the detail fragment, to the
     * inventoryeditv2 import.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity)
    fun inject(fragment: vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview.InventoryDetailFragment)
    /** The main screen after login; SelfOrderActivity extends it. */
    fun inject(activity: MainActivity)
    /**
     * The inventoryv2 list fragment is qualified too, since InventoryListFragment refers to the
     * inventory.fragment.InventoryList import.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListFragment)
    fun inject(activity: InvoiceActivity)
    fun inject(fragment: InvoiceDetailFragment)
    fun inject(fragment: InvoiceListFragment)
    fun inject(fragment: InvoicePaymentFragment)
    fun inject(activity: KitchenActivity)
    fun inject(fragment: KitchenDetailFragment)
    fun inject(activity: LauncherActivity)
    fun inject(activity: LoginActivity)
    fun inject(fragment: ChartFragment)
    fun inject(dashboardFragment: DashboardFragment)
    fun inject(fragment: InvoiceManagementFragment)
    fun inject(fragment: PartnerManagementFragment)
    fun inject(fragment: ProductManagementFragment)
    fun inject(fragment: PromotionManagementFragment)
    fun inject(fragment: ReportManagementFragment)
    fun inject(fragment: TableManagementFragment)
    fun inject(fragment: MapFragment)
    fun inject(fragment: OrderFragment)
    fun inject(fragment: SettingFragment)
    fun inject(fragment: SubSettingFragment)
    fun inject(fragment: ShopFragment)
    fun inject(activity: WebFragment)
    fun inject(activity: MapSettingActivity)
    fun inject(fragment: MapTableDetailFragment)
    fun inject(fragment: RoomObjectDetailFragment)
    /**
     * Qualified to the menuv2 package, together with the detail fragment on the next line;
     * table.MenuActivity and edit.menu.detail.MenuDetailFragment, whose imports and overloads are
     * commented out, share these simple names, so the full paths keep these lines meaning the
     * menuv2 classes whether or not those imports are active.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.menuv2.MenuActivity)
    fun inject(fragment: vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment)
    /**
     * Kotlin names are case-sensitive, so MenuOverAllFragment and the commented-out
     * MenuOverallFragment are different names, and MenuOverallPage from menuv2.page is a different
     * import and overload from MenuOverAllPage from edit.menu.page even though the spellings
     * differ only in one letter's case.
     */
    fun inject(fragment: MenuOverAllFragment)
    fun inject(fragment: MenuOverallPage)
    fun inject(activity: NoteBookV2Activity)
    fun inject(fragment: NoteBookDetailFragment)
    fun inject(fragment: NoteBookOverallFragment)
    fun inject(activity: OrderKaravanActivity)
    fun inject(activity: OrderStockActivity)
    /**
     * The orderstockv2 detail fragment is written in full because OrderStockDetailFragment is
     * imported from orderstockeditv2 for the stock edit screens.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailFragment)
    fun inject(fragment: OrderStockListFragment)
    /**
     * The older stock order screens; the simple names of the first three are taken by the
     * orderstockv2 and orderstockeditv2 imports, so they are written with their full paths.
     */
    fun inject(activity: vn.lordarel.cashiers.ui.orderstock.OrderStockActivity)
    fun inject(fragment: vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListFragment)
    fun inject(fragment: vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail.OrderStockDetailFragment)
    fun inject(activity: OrderStockEActivity)
    fun inject(fragment: OrderStockEditOverAllFragment)
    fun inject(fragment: OrderStockEditChooseFragment)
    fun inject(fragment: OrderStockEditChoosePage)
    fun inject(activity: OrderWaiteActivity)
    fun inject(activity: PartnerActivity)
    fun inject(fragment: PartnerDetailFragment)
    fun inject(fragment: PartnerListFragment)
    fun inject(activity: PartnerV2Activity)
    /**
     * The partnerV2 detail fragment is qualified because PartnerDetailFragment is imported from
     * partner.fragment.detail.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment)
    fun inject(fragment: PartnerOverallFragment)
    fun inject(activity: PayActivity)
    fun inject(fragment: AdditionalServicesFragment)
    fun inject(fragment: CalculatorFragment)
    fun inject(fragment: DetailPayFragment)
    fun inject(fragment: PaymentFragment)
    fun inject(fragment: VatDiscountFragment)
    fun inject(fragment: VoucherFragment)
    fun inject(activity: PayooActivity)
    fun inject(fragment: PayooDetailFragment)
    fun inject(fragment: PayooOverallFragment)
    /* not in the build yet: PriceBookActivity
    fun inject(activity: PriceBookActivity)
    */
    fun inject(activity: PriceBookV2Activity)
    fun inject(fragment: AddNewPriceListFragment)
    fun inject(fragment: InstitutePriceListNormalFragment)
    fun inject(fragment: PriceBookDetailFragment)
    fun inject(fragment: ProductOfPriceBookFragment)
    fun inject(activity: PromotionActivity)
    fun inject(fragment: PromotionEditFragment)
    fun inject(fragment: PromotionOverallFragment)
    fun inject(activity: QRCodeActivity)
    fun inject(fragment: QRCodeDetailFragment)
    fun inject(fragment: QRCodeMoreDetailFragment)
    fun inject(fragment: QRCodeOverallFragment)
    fun inject(activity: RegisterActivity)
    fun inject(activity: ReportActivity)
    fun inject(activity: RestaurantV2Activity)
    fun inject(fragment: PageRestaurantFragment)
    fun inject(fragment: ExtraV2Fragment)
    fun inject(activity: RetailActivity)
    fun inject(activity: ReturnProductActivity)
    fun inject(fragment: ReturnProductDetailFragment)
    fun inject(fragment: ReturnProductOverallFragment)
    fun inject(activity: RewardPointActivity)
    fun inject(activity: SearchActivity)
    fun inject(fragment: SearchPageFragment)
    fun inject(activity: SearchOneProductActivity)
    fun inject(fragment: SearchPageFragmentOneProduct)
    fun inject(fragment: SearchSelfPageFragment)
    fun inject(activity: SearchActivityV2)
    fun inject(fragment: SearchPageFragmentV2)
    fun inject(activity: SelfOrderActivity)
    /**
     * Qualified because ExtraFragment resolves to the extra.fragment.extra import; this is the
     * selforder variant, and the servedV2 variant is handled the same way.
     */
    fun inject(fragment: vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraFragment)
    fun inject(fragment: PageSelfFragment)
    fun inject(fragment: MenuTodayFragment)
    fun inject(activity: ServedV2Activity)
    fun inject(fragment: PageServedFragment)
    fun inject(fragment: vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraFragment)
    fun inject(activity: SettingActivity)
    fun inject(fragment: FeatureConfigurationFragment)
    fun inject(fragment: NotificationFragment)
    fun inject(fragment: PrinterConnectionFragment)
    fun inject(fragment: PrinterSetupFragment)
    fun inject(fragment: SetupInvoiceFragment)
    fun inject(fragment: SetupVnPayPaymentFragment)
    fun inject(fragment: SyncGatewayFragment)
    fun inject(fragment: SystemConfigurationFragment)
    fun inject(fragment: SettingForPhoneFragment)
    fun inject(fragment: SettingForTabletFragment)
    fun inject(activity: ShopActivity)
    fun inject(fragment: PageShopFragment)
    fun inject(activity: SplitActivity)
    fun inject(fragment: SplitDetailFragment)
    fun inject(activity: SupplierActivity)
    fun inject(fragment: SupplierDetailFragment)
    fun inject(fragment: SupplierListFragment)
    fun inject(activity: TransformActivity)
    fun inject(activity: MoreActivity)
    fun inject(fragment: VoucherFilterFragment)
    fun inject(fragment: VoucherSettingFragment)
    fun inject(activity: VoucherSettingV2Activity)
    fun inject(fragment: AddNewVoucherFragment)
    fun inject(fragment: VoucherSettingDetailV2Fragment)
    fun inject(fragment: VoucherSettingListV2Fragment)
    fun inject(activity: WaitActivity)
    fun inject(fragment: WaitPage)

}
