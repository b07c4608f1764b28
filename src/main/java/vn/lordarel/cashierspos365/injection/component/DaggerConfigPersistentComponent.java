package vn.lordarel.cashierspos365.injection.component;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.booking.BookingPresenter;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailPresenter;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerPresenter;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowPresenterV2;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListPresenterV2;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingPresenter;
import vn.lordarel.cashiers.ui.castflow.CastFlowPresenter;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllPresenter;
import vn.lordarel.cashiers.ui.cloud.CloudPresenter;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailPresenter;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallPresenter;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailPresenter;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOPresenter;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailPresenter;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditPresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailPresenter;
import vn.lordarel.cashiers.ui.edit.table.MenuPresenter;
import vn.lordarel.cashiers.ui.edit.table.TablePresenter;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailPresenter;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallPresenter;
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputPresenter;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListPresenter;
import vn.lordarel.cashiers.ui.extra.ExtraPresenter;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFrmPresenter;
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailPresenter;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupPresenter;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListPresenter;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListPresenter;
import vn.lordarel.cashiers.ui.html.HtmlPresenter;
import vn.lordarel.cashiers.ui.html.input.HtmlInputPresenter;
import vn.lordarel.cashiers.ui.html.show.HtmlShowPresenter;
import vn.lordarel.cashiers.ui.inventory.InventoryPresenter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailPresenter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListPresenter;
import vn.lordarel.cashiers.ui.invoice.fragment.InvoiceDetail.InvoiceDetailPresenter;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListPresenter;
import vn.lordarel.cashiers.ui.launcher.LauncherPresenter;
import vn.lordarel.cashiers.ui.login.LoginPresenter;
import vn.lordarel.cashiers.ui.main.MainPresenter;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartPresenter;
import vn.lordarel.cashiers.ui.main.fragment.map.MapPresenter;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderPresenter;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingPresenter;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopPresenter;
import vn.lordarel.cashiers.ui.main.fragment.web.WebPresenter;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailPresenter;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallPresenter;
import vn.lordarel.cashiers.ui.orderstock.OrderStockPresenter;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListPresenter;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaitePresenter;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListPresenter;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallPresenter;
import vn.lordarel.cashiers.ui.pay.PayPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherPresenter;
import vn.lordarel.cashiers.ui.priceBook.PriceBookPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Presenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter;
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditPresenter;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallPresenter;
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailPresenter;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallPresenter;
import vn.lordarel.cashiers.ui.register.RegisterPresenter;
import vn.lordarel.cashiers.ui.report.ReportPresenter;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2FrmPresenter;
import vn.lordarel.cashiers.ui.retail.RetailPresenter;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallPresenter;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointPresenter;
import vn.lordarel.cashiers.ui.search.SearchPresenter;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter;
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2;
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayPresenter;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopPresenter;
import vn.lordarel.cashiers.ui.splittable.SplitPresenter;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailPresenter;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListPresenter;
import vn.lordarel.cashiers.ui.transformtable.TransformPresenter;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingPresenter;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherPresenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Presenter;
import vn.lordarel.cashiers.ui.waitImage.WaitPresenter;

/**
 * Implements ConfigPersistentComponent by holding one Provider field per presenter it can supply.
 * A presenter is obtained through its Provider, so adding a presenter means adding a field here
 * and wiring it wherever the providers are set up.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Parent component that the application-wide objects come from; the presenter providers in this
   * class rely on it.
   */
  private ApplicationComponent applicationComponent;

  private Provider<RetailPresenter> retailPresenterProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<LauncherPresenter> launcherPresenterProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<MapPresenter> mapPresenterProvider;

  private Provider<OrderPresenter> orderPresenterProvider;

  private Provider<SettingPresenter> settingPresenterProvider;

  private Provider<ShopPresenter> shopPresenterProvider;

  private Provider<WebPresenter> webPresenterProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private Provider<WaitPresenter> waitPresenterProvider;

  private Provider<OrderWaitePresenter> orderWaitePresenterProvider;

  private Provider<PayPresenter> payPresenterProvider;

  private Provider<PaymentPresenter> paymentPresenterProvider;

  private Provider<VoucherPresenter> voucherPresenterProvider;

  private Provider<DetailPayPresenter> detailPayPresenterProvider;

  private Provider<SelfOrderPresenter> selfOrderPresenterProvider;

  private Provider<MenuTodayPresenter> menuTodayPresenterProvider;

  private Provider<SearchSelfPresenter> searchSelfPresenterProvider;

  private Provider<PageSelfPresenter> pageSelfPresenterProvider;

  private Provider<ExtraPresenter> extraPresenterProvider;

  /**
   * Fully qualified because another class with the same simple name, ExtraPresenter, is already
   * imported. The numeric suffix on the field name keeps the fields apart.
   */
  private Provider<vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraPresenter>
      extraPresenterProvider2;

  /**
   * A third ExtraPresenter from yet another package, again fully qualified so it does not clash
   * with the imported one.
   */
  private Provider<vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraPresenter>
      extraPresenterProvider3;

  private Provider<ExtraFrmPresenter> extraFrmPresenterProvider;

  private Provider<HtmlInputPresenter> htmlInputPresenterProvider;

  private Provider<HtmlShowPresenter> htmlShowPresenterProvider;

  private Provider<CloudPresenter> cloudPresenterProvider;

  private Provider<CloudOverallPresenter> cloudOverallPresenterProvider;

  private Provider<CloudDetailPresenter> cloudDetailPresenterProvider;

  private Provider<InventoryPresenter> inventoryPresenterProvider;

  private Provider<InventoryListPresenter> inventoryListPresenterProvider;

  private Provider<InventoryDetailPresenter> inventoryDetailPresenterProvider;

  private Provider<PartnerListPresenter> partnerListPresenterProvider;

  private Provider<HistoryListPresenter> historyListPresenterProvider;

  private Provider<OrderStockPresenter> orderStockPresenterProvider;

  private Provider<OrderStockListPresenter> orderStockListPresenterProvider;

  private Provider<OrderStockDetailPresenter> orderStockDetailPresenterProvider;

  private Provider<TablePresenter> tablePresenterProvider;

  private Provider<TableOverallPresenter> tableOverallPresenterProvider;

  private Provider<TableDetailPresenter> tableDetailPresenterProvider;

  private Provider<HtmlPresenter> htmlPresenterProvider;

  private Provider<ServedV2Presenter> servedV2PresenterProvider;

  private Provider<RestaurantV2Presenter> restaurantV2PresenterProvider;

  private Provider<ExtraV2FrmPresenter> extraV2FrmPresenterProvider;

  private Provider<MenuPresenter> menuPresenterProvider;

  private Provider<ReportPresenter> reportPresenterProvider;

  private Provider<EmployeeListPresenter> employeeListPresenterProvider;

  private Provider<AuthorityListPresenter> authorityListPresenterProvider;

  private Provider<EmployeeDetailPresenter> employeeDetailPresenterProvider;

  private Provider<MapSettingPresenter> mapSettingPresenterProvider;

  private Provider<RoomObjectDetailPresenter> roomObjectDetailPresenterProvider;

  private Provider<MapTableDetailPresenter> mapTableDetailPresenterProvider;

  /**
   * Fully qualified because the imported PartnerDetailPresenter comes from the partnerV2 package;
   * this one is from the partner package.
   */
  private Provider<vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailPresenter>
      partnerDetailPresenterProvider2;

  private Provider<InvoiceListPresenter> invoiceListPresenterProvider;

  private Provider<InvoiceDetailPresenter> invoiceDetailPresenterProvider;

  private Provider<QRCodePresenter> qRCodePresenterProvider;

  private Provider<QRCodeOverallPresenter> qRCodeOverallPresenterProvider;

  private Provider<QRCodeDetailPresenter> qRCodeDetailPresenterProvider;

  private Provider<ReturnProductPresenter> returnProductPresenterProvider;

  private Provider<ReturnProductOverallPresenter> returnProductOverallPresenterProvider;

  private Provider<ReturnProductDetailPresenter> returnProductDetailPresenterProvider;

  /**
   * Fully qualified to avoid a clash with the imported OrderStockDetailPresenter from the
   * orderstock package.
   */
  private Provider<vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailPresenter>
      orderStockDetailPresenterProvider2;

  /**
   * This ShopPresenter is from the shop package; the imported ShopPresenter is from
   * main.fragment.shop.
   */
  private Provider<vn.lordarel.cashiers.ui.shop.ShopPresenter> shopPresenterProvider2;

  private Provider<PageShopPresenter> pageShopPresenterProvider;

  private Provider<ChartPresenter> chartPresenterProvider;

  /**
   * This SettingPresenter is from the setting package; the imported SettingPresenter is from
   * main.fragment.setting.
   */
  private Provider<vn.lordarel.cashiers.ui.setting.SettingPresenter> settingPresenterProvider2;

  /**
   * This InventoryListPresenter is from the inventoryv2 package; the imported one is from
   * inventory.fragment.InventoryList.
   */
  private Provider<vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListPresenter>
      inventoryListPresenterProvider2;

  private Provider<PartnerV2Presenter> partnerV2PresenterProvider;

  private Provider<PartnerOverallPresenter> partnerOverallPresenterProvider;

  private Provider<PartnerDetailPresenter> partnerDetailPresenterProvider;

  private Provider<PromotionPresenter> promotionPresenterProvider;

  private Provider<PromotionOverallPresenter> promotionOverallPresenterProvider;

  private Provider<PromotionEditPresenter> promotionEditPresenterProvider;

  private Provider<PriceBookPresenter> priceBookPresenterProvider;

  private Provider<PriceBookDetailPresenter> priceBookDetailPresenterProvider;

  private Provider<SupplierGroupPresenter> supplierGroupPresenterProvider;

  private Provider<SupplierListPresenter> supplierListPresenterProvider;

  private Provider<OrderStockEPresenter> orderStockEPresenterProvider;

  private Provider<InventoryEditPresenter> inventoryEditPresenterProvider;

  private Provider<OrderStockEditChoosePresenter> orderStockEditChoosePresenterProvider;

  private Provider<OrderStockEditOPresenter> orderStockEditOPresenterProvider;

  private Provider<InventoryEditCPresenter> inventoryEditCPresenterProvider;

  private Provider<InventoryEditOPresenter> inventoryEditOPresenterProvider;

  private Provider<ReturnProductEditPresenter> returnProductEditPresenterProvider;

  private Provider<ReturnProductEditDetailPresenter> returnProductEditDetailPresenterProvider;

  private Provider<MenuOverallPresenter> menuOverallPresenterProvider;

  private Provider<MenuDetailPresenter> menuDetailPresenterProvider;

  private Provider<TransformPresenter> transformPresenterProvider;

  private Provider<SplitPresenter> splitPresenterProvider;

  private Provider<SplitDetailPresenter> splitDetailPresenterProvider;

  private Provider<TempPresenter> tempPresenterProvider;

  private Provider<TempInputPresenter> tempInputPresenterProvider;

  private Provider<TempShowPresenter> tempShowPresenterProvider;

  private Provider<CashierSettingPresenter> cashierSettingPresenterProvider;

  private Provider<RewardPointPresenter> rewardPointPresenterProvider;

  private Provider<SearchPresenterV2> searchPresenterV2Provider;

  private Provider<NoteBookV2Presenter> noteBookV2PresenterProvider;

  private Provider<NoteBookOverallPresenter> noteBookOverallPresenterProvider;

  private Provider<NoteBookDetailPresenter> noteBookDetailPresenterProvider;

  private Provider<BookingPresenter> bookingPresenterProvider;

  private Provider<BookingDetailPresenter> bookingDetailPresenterProvider;

  private Provider<BookingSchedulerPresenter> bookingSchedulerPresenterProvider;

  private Provider<CastFlowPresenter> castFlowPresenterProvider;

  private Provider<CastFlowListOverAllPresenter> castFlowListOverAllPresenterProvider;

  private Provider<CastFlowDetailPresenter> castFlowDetailPresenterProvider;

  private Provider<HistoryOrderListPresenter> historyOrderListPresenterProvider;

  private Provider<ExtraEditPresenter> extraEditPresenterProvider;

  private Provider<SearchOneProductPresenter> searchOneProductPresenterProvider;

  private Provider<GroupBookPresenter> groupBookPresenterProvider;

  private Provider<GroupBookOverallPresenter> groupBookOverallPresenterProvider;

  private Provider<GroupBookDetailPresenter> groupBookDetailPresenterProvider;

  private Provider<ExtraEditOverallPresenter> extraEditOverallPresenterProvider;

  private Provider<VoucherSettingPresenter> voucherSettingPresenterProvider;

  private Provider<AddNewVoucherPresenter> addNewVoucherPresenterProvider;

  private Provider<VoucherSettingListV2Presenter> voucherSettingListV2PresenterProvider;

  private Provider<VoucherSettingDetailV2Presenter> voucherSettingDetailV2PresenterProvider;

  private Provider<VoucherSettingV2Presenter> voucherSettingV2PresenterProvider;

  private Provider<CashFlowPresenterV2> cashFlowPresenterV2Provider;

  private Provider<CashFlowListPresenterV2> cashFlowListPresenterV2Provider;

  private Provider<AddNewPriceListPresenter> addNewPriceListPresenterProvider;

  private Provider<InstitutePriceListNormalPresenter> institutePriceListNormalPresenterProvider;

  private Provider<ProductOfPriceBookPresenter> productOfPriceBookPresenterProvider;

  private Provider<PriceBookV2Presenter> priceBookV2PresenterProvider;

  /**
   * Unlike the presenter fields, the fields from here on are declared with their concrete classes
   * named after ApplicationComponent members rather than as Provider types.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService
      ribotsServiceProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager
      escPosManagerProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus
      eventBusProvider;

  private Provider<ExtraEditDetailPresenter> extraEditDetailPresenterProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context
      contextProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper
      databaseHelperProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper
      preferencesHelperProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager
      dataManagerProvider;

  /**
   * Private, so the only way to get an instance is through Builder. All provider fields are
   * assigned inside the two initialize calls, so none may be read before the constructor returns.
   */
  private DaggerConfigPersistentComponent(Builder builder) {
    // Runs before initialize2. Any provider set up in initialize2 that depends on one set up here
    // relies on this order, so the two calls must not be swapped.
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Entry point for creating the component. Each call returns a fresh Builder, so separate builds
   * do not share state.
   */
  public static Builder builder() {
    return new Builder();
  }

}
