package vn.lordarel.cashierspos365.injection.component;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.booking.BookingPresenter;
import vn.lordarel.cashiers.ui.booking.BookingPresenter_Factory;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailPresenter;
import vn.lordarel.cashiers.ui.booking.detail.BookingDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerPresenter;
import vn.lordarel.cashiers.ui.booking.scheduler.BookingSchedulerPresenter_Factory;
import vn.lordarel.cashiers.ui.castflow.CastFlowPresenter;
import vn.lordarel.cashiers.ui.castflow.CastFlowPresenter_Factory;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter;
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllPresenter;
import vn.lordarel.cashiers.ui.castflow.fragment.overall.CastFlowListOverAllPresenter_Factory;
import vn.lordarel.cashiers.ui.cloud.CloudPresenter;
import vn.lordarel.cashiers.ui.cloud.CloudPresenter_Factory;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailPresenter;
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallPresenter;
import vn.lordarel.cashiers.ui.cloud.overall.CloudOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter;
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailPresenter;
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallPresenter;
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOPresenter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailPresenter;
import vn.lordarel.cashiers.ui.edit.menu.detail.MenuDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallPresenter;
import vn.lordarel.cashiers.ui.edit.menu.overall.MenuOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOPresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll.OrderStockEditOPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose.OrderStockEditChoosePresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.MenuPresenter;
import vn.lordarel.cashiers.ui.edit.table.MenuPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.TablePresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowPresenter_Factory;
import vn.lordarel.cashiers.ui.extra.ExtraPresenter;
import vn.lordarel.cashiers.ui.extra.ExtraPresenter_Factory;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFrmPresenter;
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFrmPresenter_Factory;
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter;
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter_Factory;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailPresenter;
import vn.lordarel.cashiers.ui.groupbook.detail.GroupBookDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallPresenter;
import vn.lordarel.cashiers.ui.groupbook.overall.GroupBookOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListPresenter;
import vn.lordarel.cashiers.ui.history.fragment.historylist.HistoryListPresenter_Factory;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListPresenter;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historylist.HistoryOrderListPresenter_Factory;
import vn.lordarel.cashiers.ui.html.HtmlPresenter;
import vn.lordarel.cashiers.ui.html.HtmlPresenter_Factory;
import vn.lordarel.cashiers.ui.html.input.HtmlInputPresenter;
import vn.lordarel.cashiers.ui.html.input.HtmlInputPresenter_Factory;
import vn.lordarel.cashiers.ui.html.show.HtmlShowPresenter;
import vn.lordarel.cashiers.ui.html.show.HtmlShowPresenter_Factory;
import vn.lordarel.cashiers.ui.inventory.InventoryPresenter;
import vn.lordarel.cashiers.ui.inventory.InventoryPresenter_Factory;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailPresenter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail.InventoryDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListPresenter;
import vn.lordarel.cashiers.ui.inventory.fragment.InventoryList.InventoryListPresenter_Factory;
import vn.lordarel.cashiers.ui.invoice.fragment.InvoiceDetail.InvoiceDetailPresenter;
import vn.lordarel.cashiers.ui.invoice.fragment.InvoiceDetail.InvoiceDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListPresenter;
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListPresenter_Factory;
import vn.lordarel.cashiers.ui.launcher.LauncherPresenter;
import vn.lordarel.cashiers.ui.launcher.LauncherPresenter_Factory;
import vn.lordarel.cashiers.ui.login.LoginPresenter;
import vn.lordarel.cashiers.ui.login.LoginPresenter_Factory;
import vn.lordarel.cashiers.ui.main.MainPresenter;
import vn.lordarel.cashiers.ui.main.MainPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartPresenter;
import vn.lordarel.cashiers.ui.main.fragment.chart.ChartPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderPresenter;
import vn.lordarel.cashiers.ui.main.fragment.order.OrderPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.setting.SettingPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopPresenter_Factory;
import vn.lordarel.cashiers.ui.main.fragment.web.WebPresenter_Factory;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter;
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter_Factory;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailPresenter;
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallPresenter;
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.orderstock.OrderStockPresenter;
import vn.lordarel.cashiers.ui.orderstock.OrderStockPresenter_Factory;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListPresenter;
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList.OrderStockListPresenter_Factory;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaitePresenter;
import vn.lordarel.cashiers.ui.orderwaite.OrderWaitePresenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Presenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.PayPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.detail.DetailPayPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter_Factory;
import vn.lordarel.cashiers.ui.pay.fragment.voucher.VoucherPresenter_Factory;
import vn.lordarel.cashiers.ui.priceBook.PriceBookPresenter_Factory;
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter_Factory;
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditPresenter_Factory;
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter_Factory;
import vn.lordarel.cashiers.ui.qrcode.detail.QRCodeDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.qrcode.overall.QRCodeOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.register.RegisterPresenter_Factory;
import vn.lordarel.cashiers.ui.report.ReportPresenter_Factory;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter_Factory;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2FrmPresenter;
import vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2.ExtraV2FrmPresenter_Factory;
import vn.lordarel.cashiers.ui.retail.RetailPresenter_Factory;
import vn.lordarel.cashiers.ui.search.SearchPresenter_Factory;
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter_Factory;
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter_Factory;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfPresenter_Factory;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayPresenter;
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayPresenter_Factory;
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter_Factory;
import vn.lordarel.cashiers.ui.shop.fragment.PageShopPresenter_Factory;
import vn.lordarel.cashiers.ui.splittable.SplitPresenter_Factory;
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.transformtable.TransformPresenter_Factory;
import vn.lordarel.cashiers.ui.voucher.voucherlistfragment.VoucherSettingPresenter_Factory;
import vn.lordarel.cashiers.ui.waitImage.WaitPresenter_Factory;

/**
 * Wires the presenters for this component's scope from the bindings of an ApplicationComponent.
 * Every presenter is wrapped in DoubleCheck, so within one instance of this component each
 * presenter type is built at most once and then reused. A new instance of the component gives a
 * new set of presenters, while the dependencies pulled from the application component are whatever
 * that component hands out.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Kept from the builder so later lookups can reach the parent component's bindings after
   * initialize has run.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Adapter that forwards each get() to the application component's dataManager binding. Nearly
   * every presenter factory below takes it, so it must be assigned before any of them is created.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager dataManagerProvider;

  /**
   * Forwards to the application component's databaseHelper binding. It is assigned before the
   * first presenter that needs it, the launcher presenter.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper databaseHelperProvider;

  /**
   * Forwards to the application component's context binding. Most presenter factories take it as
   * their last or second-to-last argument.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context contextProvider;

  /**
   * Lazily built and then cached; the first get() runs the factory and later calls return the same
   * instance.
   */
  private Provider<LauncherPresenter> launcherPresenterProvider;

  /**
   * Forwards to the application component's escPosManager binding. It is used only by presenters
   * that take it as a factory argument, such as main, partner detail, menu detail, payment, temp
   * and voucher setting.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager escPosManagerProvider;

  /**
   * Forwards to the application component's eventBus binding. In the shown wiring only the main
   * presenter takes it.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus eventBusProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<OrderPresenter> orderPresenterProvider;

  private Provider<ChartPresenter> chartPresenterProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<ExtraPresenter> extraPresenterProvider;

  private Provider<MenuPresenter> menuPresenterProvider;

  private Provider<MenuOverallPresenter> menuOverallPresenterProvider;

  private Provider<MenuDetailPresenter> menuDetailPresenterProvider;

  private Provider<DetailPayPresenter> detailPayPresenterProvider;

  private Provider<ExtraFrmPresenter> extraFrmPresenterProvider;

  /**
   * Named with a numeric suffix because a top-level ExtraPresenter from another package already
   * holds the plain name.
   */
  private Provider<vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraPresenter> extraPresenterProvider2;

  private Provider<CloudPresenter> cloudPresenterProvider;

  private Provider<CloudOverallPresenter> cloudOverallPresenterProvider;

  private Provider<CloudDetailPresenter> cloudDetailPresenterProvider;

  private Provider<OrderWaitePresenter> orderWaitePresenterProvider;

  private Provider<PageSelfPresenter> pageSelfPresenterProvider;

  private Provider<MenuTodayPresenter> menuTodayPresenterProvider;

  /**
   * The third ExtraPresenter provider. This one is the self-order variant, kept apart from the
   * top-level and servedV2 ones by its package.
   */
  private Provider<vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraPresenter>
      extraPresenterProvider3;

  private Provider<NoteBookV2Presenter> noteBookV2PresenterProvider;

  private Provider<NoteBookOverallPresenter> noteBookOverallPresenterProvider;

  private Provider<NoteBookDetailPresenter> noteBookDetailPresenterProvider;

  private Provider<HtmlPresenter> htmlPresenterProvider;

  private Provider<HtmlInputPresenter> htmlInputPresenterProvider;

  private Provider<HtmlShowPresenter> htmlShowPresenterProvider;

  private Provider<InventoryPresenter> inventoryPresenterProvider;

  private Provider<InventoryListPresenter> inventoryListPresenterProvider;

  private Provider<InventoryDetailPresenter> inventoryDetailPresenterProvider;

  private Provider<InventoryEditPresenter> inventoryEditPresenterProvider;

  private Provider<InventoryEditOPresenter> inventoryEditOPresenterProvider;

  private Provider<InventoryEditCPresenter> inventoryEditCPresenterProvider;

  private Provider<GroupBookPresenter> groupBookPresenterProvider;

  private Provider<GroupBookOverallPresenter> groupBookOverallPresenterProvider;

  private Provider<GroupBookDetailPresenter> groupBookDetailPresenterProvider;

  private Provider<ExtraV2FrmPresenter> extraV2FrmPresenterProvider;

  private Provider<InvoiceListPresenter> invoiceListPresenterProvider;

  private Provider<InvoiceDetailPresenter> invoiceDetailPresenterProvider;

  private Provider<ExtraEditPresenter> extraEditPresenterProvider;

  private Provider<ExtraEditOverallPresenter> extraEditOverallPresenterProvider;

  private Provider<ExtraEditDetailPresenter> extraEditDetailPresenterProvider;

  private Provider<OrderStockPresenter> orderStockPresenterProvider;

  private Provider<OrderStockListPresenter> orderStockListPresenterProvider;

  private Provider<OrderStockDetailPresenter> orderStockDetailPresenterProvider;

  private Provider<OrderStockEPresenter> orderStockEPresenterProvider;

  private Provider<OrderStockEditOPresenter> orderStockEditOPresenterProvider;

  private Provider<OrderStockEditChoosePresenter> orderStockEditChoosePresenterProvider;

  private Provider<BookingPresenter> bookingPresenterProvider;

  private Provider<BookingSchedulerPresenter> bookingSchedulerPresenterProvider;

  private Provider<BookingDetailPresenter> bookingDetailPresenterProvider;

  private Provider<CastFlowDetailPresenter> castFlowDetailPresenterProvider;

  private Provider<CastFlowPresenter> castFlowPresenterProvider;

  private Provider<CastFlowListOverAllPresenter> castFlowListOverAllPresenterProvider;

  private Provider<HistoryListPresenter> historyListPresenterProvider;

  private Provider<HistoryOrderListPresenter> historyOrderListPresenterProvider;

  /**
   * Assigns every provider field from the builder's application component, in dependency order. A
   * factory only stores the Provider objects it is given; if a field it receives is still null at
   * that moment, the null is captured and fails on first use, even if the field is assigned later.
   * Any new binding therefore has to be placed after every provider it takes. The unchecked
   * suppression covers the generic Provider casts done by DoubleCheck.provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Stored before anything else so the component can reach the parent later. The adapters below
    // read builder.applicationComponent directly, not this field.
    this.applicationComponent = builder.applicationComponent;

    // Must come first among the adapters, because every factory below except the few that take no
    // arguments or take only databaseHelper receives it.
    this.dataManagerProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager(
            builder.applicationComponent);

    // Needed by the launcher presenter, so it has to be assigned before the launcher is wired.
    this.preferencesHelperProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper(
            builder.applicationComponent);

    this.databaseHelperProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper(
            builder.applicationComponent);

    this.contextProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context(
            builder.applicationComponent);

    // The launcher presenter depends on dataManager, preferencesHelper, databaseHelper and
    // context. All four are assigned above, and this order is what lets the factory capture
    // non-null providers.
    this.launcherPresenterProvider =
        DoubleCheck.provider(
            LauncherPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, databaseHelperProvider, contextProvider));

    // Assigned here rather than with the other adapters, which is fine because the main presenter
    // is the first binding that needs it.
    this.escPosManagerProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager(
            builder.applicationComponent);

    this.eventBusProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus(
            builder.applicationComponent);

    // The only presenter here that takes both escPosManager and eventBus. Both must be assigned
    // above this point.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                escPosManagerProvider,
                eventBusProvider,
                contextProvider));

    this.orderPresenterProvider =
        DoubleCheck.provider(
            OrderPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.chartPresenterProvider =
        DoubleCheck.provider(ChartPresenter_Factory.create(dataManagerProvider));

    // The setting presenter from the main fragment package takes no dependencies. It is still
    // wrapped in DoubleCheck, so one instance is shared per component.
    this.settingPresenterProvider = DoubleCheck.provider(SettingPresenter_Factory.create());

    this.shopPresenterProvider =
        DoubleCheck.provider(
            ShopPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    // A second SettingPresenter from a different package, hence the fully qualified factory and
    // the suffix 2. It has its own cached instance, separate from the fragment one above.
    this.settingPresenterProvider2 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.setting.SettingPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.searchPresenterProvider =
        DoubleCheck.provider(
            SearchPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.loginPresenterProvider =
        DoubleCheck.provider(
            LoginPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.priceBookPresenterProvider =
        DoubleCheck.provider(PriceBookPresenter_Factory.create(dataManagerProvider));

    this.partnerV2PresenterProvider =
        DoubleCheck.provider(
            PartnerV2Presenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.partnerOverallPresenterProvider =
        DoubleCheck.provider(
            PartnerOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.partnerDetailPresenterProvider =
        DoubleCheck.provider(
            PartnerDetailPresenter_Factory.create(
                dataManagerProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    this.transformPresenterProvider =
        DoubleCheck.provider(
            TransformPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    // The factory takes context first and dataManager second. This order follows the factory's own
    // create signature, so swapping the two would not compile.
    this.payPresenterProvider =
        DoubleCheck.provider(
            PayPresenter_Factory.create(contextProvider, dataManagerProvider));

    // The top-level ExtraPresenter has no dependencies. The servedV2 and self-order variants below
    // take dataManager and context.
    this.extraPresenterProvider = DoubleCheck.provider(ExtraPresenter_Factory.create());

    this.webPresenterProvider =
        DoubleCheck.provider(WebPresenter_Factory.create(dataManagerProvider));

    this.menuPresenterProvider =
        DoubleCheck.provider(
            MenuPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.menuOverallPresenterProvider =
        DoubleCheck.provider(
            MenuOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.menuDetailPresenterProvider =
        DoubleCheck.provider(
            MenuDetailPresenter_Factory.create(
                dataManagerProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    this.tablePresenterProvider =
        DoubleCheck.provider(
            TablePresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.tableOverallPresenterProvider =
        DoubleCheck.provider(
            TableOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.tableDetailPresenterProvider =
        DoubleCheck.provider(
            TableDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.paymentPresenterProvider =
        DoubleCheck.provider(
            PaymentPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    this.detailPayPresenterProvider =
        DoubleCheck.provider(DetailPayPresenter_Factory.create(dataManagerProvider));

    this.voucherPresenterProvider =
        DoubleCheck.provider(VoucherPresenter_Factory.create(dataManagerProvider));

    this.extraFrmPresenterProvider =
        DoubleCheck.provider(
            ExtraFrmPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.servedV2PresenterProvider =
        DoubleCheck.provider(
            ServedV2Presenter_Factory.create(dataManagerProvider, contextProvider));

    this.extraPresenterProvider2 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.servedV2.fragment.extra.ExtraPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    this.restaurantV2PresenterProvider =
        DoubleCheck.provider(
            RestaurantV2Presenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.registerPresenterProvider =
        DoubleCheck.provider(RegisterPresenter_Factory.create(dataManagerProvider));

    this.retailPresenterProvider =
        DoubleCheck.provider(
            RetailPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.cloudPresenterProvider =
        DoubleCheck.provider(
            CloudPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.cloudOverallPresenterProvider =
        DoubleCheck.provider(
            CloudOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.cloudDetailPresenterProvider =
        DoubleCheck.provider(
            CloudDetailPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    // A ShopPresenter from the shop package, separate from the main-fragment ShopPresenter wired
    // earlier. Each one keeps its own cached instance.
    this.shopPresenterProvider2 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.shop.ShopPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    this.pageShopPresenterProvider =
        DoubleCheck.provider(
            PageShopPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    this.orderWaitePresenterProvider =
        DoubleCheck.provider(
            OrderWaitePresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    this.qRCodePresenterProvider =
        DoubleCheck.provider(
            QRCodePresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.qRCodeDetailPresenterProvider =
        DoubleCheck.provider(
            QRCodeDetailPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                preferencesHelperProvider,
                contextProvider));

    // The only presenter here built from databaseHelper alone.
    this.qRCodeOverallPresenterProvider =
        DoubleCheck.provider(QRCodeOverallPresenter_Factory.create(databaseHelperProvider));

    this.selfOrderPresenterProvider =
        DoubleCheck.provider(
            SelfOrderPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.searchSelfPresenterProvider =
        DoubleCheck.provider(
            SearchSelfPresenter_Factory.create(dataManagerProvider, contextProvider));

    // This adapter is created late because page self is its first and only consumer. It must stay
    // above the pageSelf wiring.
    this.ribotsServiceProvider =
        new vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService(
            builder.applicationComponent);

    // This presenter needs the ribotsService adapter assigned just above it.
    this.pageSelfPresenterProvider =
        DoubleCheck.provider(
            PageSelfPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                contextProvider,
                ribotsServiceProvider));

    this.menuTodayPresenterProvider =
        DoubleCheck.provider(
            MenuTodayPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, contextProvider));

    this.extraPresenterProvider3 =
        DoubleCheck.provider(
            vn.lordarel.cashiers.ui.selforder.fragment.extra.ExtraPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    // NoteBookV2, GroupBook and the ExtraPresenter above are the top-level presenters with no
    // constructor dependencies.
    this.noteBookV2PresenterProvider =
        DoubleCheck.provider(NoteBookV2Presenter_Factory.create());

    this.noteBookOverallPresenterProvider =
        DoubleCheck.provider(NoteBookOverallPresenter_Factory.create(dataManagerProvider));

    this.noteBookDetailPresenterProvider =
        DoubleCheck.provider(NoteBookDetailPresenter_Factory.create(dataManagerProvider));

    this.promotionPresenterProvider =
        DoubleCheck.provider(PromotionPresenter_Factory.create(dataManagerProvider));

    this.promotionOverallPresenterProvider =
        DoubleCheck.provider(PromotionOverallPresenter_Factory.create(dataManagerProvider));

    this.promotionEditPresenterProvider =
        DoubleCheck.provider(PromotionEditPresenter_Factory.create(dataManagerProvider));

    this.waitPresenterProvider =
        DoubleCheck.provider(
            WaitPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider));

    this.htmlPresenterProvider =
        DoubleCheck.provider(HtmlPresenter_Factory.create(dataManagerProvider));

    // The factory takes preferencesHelper before dataManager, unlike its sibling
    // HtmlShowPresenter. Arguments follow each factory's own order.
    this.htmlInputPresenterProvider =
        DoubleCheck.provider(
            HtmlInputPresenter_Factory.create(
                preferencesHelperProvider, dataManagerProvider, contextProvider));

    this.htmlShowPresenterProvider =
        DoubleCheck.provider(
            HtmlShowPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.reportPresenterProvider =
        DoubleCheck.provider(
            ReportPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider));

    this.inventoryPresenterProvider =
        DoubleCheck.provider(
            InventoryPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.inventoryListPresenterProvider =
        DoubleCheck.provider(
            InventoryListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.inventoryDetailPresenterProvider =
        DoubleCheck.provider(
            InventoryDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.inventoryEditPresenterProvider =
        DoubleCheck.provider(
            InventoryEditPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.inventoryEditOPresenterProvider =
        DoubleCheck.provider(InventoryEditOPresenter_Factory.create(dataManagerProvider));

    this.inventoryEditCPresenterProvider =
        DoubleCheck.provider(
            InventoryEditCPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.groupBookPresenterProvider =
        DoubleCheck.provider(GroupBookPresenter_Factory.create());

    this.groupBookOverallPresenterProvider =
        DoubleCheck.provider(GroupBookOverallPresenter_Factory.create(dataManagerProvider));

    this.groupBookDetailPresenterProvider =
        DoubleCheck.provider(GroupBookDetailPresenter_Factory.create(dataManagerProvider));

    this.tempPresenterProvider =
        DoubleCheck.provider(TempPresenter_Factory.create(dataManagerProvider));

    // The temp show and temp input presenters take the same four dependencies in different orders,
    // each matching its own factory signature.
    this.tempShowPresenterProvider =
        DoubleCheck.provider(
            TempShowPresenter_Factory.create(
                dataManagerProvider,
                escPosManagerProvider,
                preferencesHelperProvider,
                contextProvider));

    this.tempInputPresenterProvider =
        DoubleCheck.provider(
            TempInputPresenter_Factory.create(
                preferencesHelperProvider,
                dataManagerProvider,
                escPosManagerProvider,
                contextProvider));

    this.splitPresenterProvider =
        DoubleCheck.provider(
            SplitPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.splitDetailPresenterProvider =
        DoubleCheck.provider(SplitDetailPresenter_Factory.create(dataManagerProvider));

    this.extraV2FrmPresenterProvider =
        DoubleCheck.provider(
            ExtraV2FrmPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.invoiceListPresenterProvider =
        DoubleCheck.provider(
            InvoiceListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.invoiceDetailPresenterProvider =
        DoubleCheck.provider(
            InvoiceDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.extraEditPresenterProvider =
        DoubleCheck.provider(
            ExtraEditPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.extraEditOverallPresenterProvider =
        DoubleCheck.provider(
            ExtraEditOverallPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.extraEditDetailPresenterProvider =
        DoubleCheck.provider(
            ExtraEditDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.orderStockPresenterProvider =
        DoubleCheck.provider(
            OrderStockPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.orderStockListPresenterProvider =
        DoubleCheck.provider(
            OrderStockListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.orderStockDetailPresenterProvider =
        DoubleCheck.provider(
            OrderStockDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.orderStockEPresenterProvider =
        DoubleCheck.provider(
            OrderStockEPresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.orderStockEditOPresenterProvider =
        DoubleCheck.provider(OrderStockEditOPresenter_Factory.create(dataManagerProvider));

    this.orderStockEditChoosePresenterProvider =
        DoubleCheck.provider(
            OrderStockEditChoosePresenter_Factory.create(
                dataManagerProvider, preferencesHelperProvider, contextProvider));

    this.bookingPresenterProvider =
        DoubleCheck.provider(
            BookingPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.bookingSchedulerPresenterProvider =
        DoubleCheck.provider(
            BookingSchedulerPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.bookingDetailPresenterProvider =
        DoubleCheck.provider(
            BookingDetailPresenter_Factory.create(dataManagerProvider, contextProvider));

    // Must be wired before castFlowPresenterProvider, which takes this provider as a dependency.
    // Moving it below would hand that factory a null provider.
    this.castFlowDetailPresenterProvider =
        DoubleCheck.provider(
            CastFlowDetailPresenter_Factory.create(
                dataManagerProvider,
                databaseHelperProvider,
                contextProvider,
                preferencesHelperProvider));

    // Receives the cached detail-presenter provider rather than a new one, so the cast flow
    // presenter and any direct injection of the detail presenter share a single instance within
    // this component.
    this.castFlowPresenterProvider =
        DoubleCheck.provider(
            CastFlowPresenter_Factory.create(
                dataManagerProvider, databaseHelperProvider, castFlowDetailPresenterProvider));

    this.castFlowListOverAllPresenterProvider =
        DoubleCheck.provider(
            CastFlowListOverAllPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.voucherSettingPresenterProvider =
        DoubleCheck.provider(
            VoucherSettingPresenter_Factory.create(
                dataManagerProvider,
                preferencesHelperProvider,
                contextProvider,
                escPosManagerProvider));

    // The history presenters take context first and dataManager second, following their factories'
    // order.
    this.historyListPresenterProvider =
        DoubleCheck.provider(
            HistoryListPresenter_Factory.create(contextProvider, dataManagerProvider));

    this.historyOrderListPresenterProvider =
        DoubleCheck.provider(
            HistoryOrderListPresenter_Factory.create(contextProvider, dataManagerProvider));
  }
}
