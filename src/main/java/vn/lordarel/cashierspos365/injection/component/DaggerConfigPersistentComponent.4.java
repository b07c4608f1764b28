package vn.lordarel.cashierspos365.injection.component;

import android.app.Activity;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.castflow.adapter.CastFlowListAdapter;
import vn.lordarel.cashiers.ui.castflow.adapter.PartnerListAdapter;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter_Factory;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter;
import vn.lordarel.cashiers.ui.cloud.adapter.CloudDetailAdapter_Factory;
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraEditOverallAdapter;
import vn.lordarel.cashiers.ui.edit.extra.adapter.ExtraGroupAdapter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.InventoryEditOAdapter;
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.ProductChooseAdapter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.OrderStockEditOAdapter;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.ProductChooseOrderStockAdapter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.ReturnProductEditAdapter;
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeAdapter;
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeFilterAdapter;
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodePresenter;
import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookAdapter;
import vn.lordarel.cashiers.ui.groupbook.adapter.GroupBookDetailAdapter;
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter;
import vn.lordarel.cashiers.ui.groupproduct.detail.CategoryDetailPresenter;
import vn.lordarel.cashiers.ui.groupproduct.overall.CategoryOverallPresenter;
import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableAdapter;
import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableDetailAdapter;
import vn.lordarel.cashiers.ui.grouptable.detail.GroupTableDetailPresenter;
import vn.lordarel.cashiers.ui.grouptable.overall.GroupTableOverallPresenter;
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter;
import vn.lordarel.cashiers.ui.history.adapter.HistoryAdapter_Factory;
import vn.lordarel.cashiers.ui.historyOrder.adapter.HistoryOrderAdapter;
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeAdapter;
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeFilterAdapter;
import vn.lordarel.cashiers.ui.html.printcode.PrintCodePresenter;
import vn.lordarel.cashiers.ui.inventory.adapter.InventoryAdapter;
import vn.lordarel.cashiers.ui.inventory.adapter.InventoryDetailAdapter;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceAdapter;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2_Factory;
import vn.lordarel.cashiers.ui.invoice.invoicepayment.InvoicePaymentPresenter;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2_Factory;
import vn.lordarel.cashiers.ui.main.adapter.PopularSaleAdapter;
import vn.lordarel.cashiers.ui.main.fragment.dashboard.DashboardPresenter;
import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookAdapter;
import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookDetailAdapter;
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockAdapter;
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockDetailAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.payment.QuickPayment;
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter;
import vn.lordarel.cashiers.ui.promotion.adapter.PromotionOverallAdapter;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter_Factory;
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeDetailAdapterV2;
import vn.lordarel.cashiers.ui.qrcode.moredetail.QRCodeMoreDetailPresenter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.RestaurantMenuAdapter;
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductDetailAdapter;
import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductOverallAdapter;
import vn.lordarel.cashiers.ui.selforder.adapter.MenuTodayAdapter;
import vn.lordarel.cashiers.ui.selforder.adapter.SelfAdapter;
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedCustomerOrderAdapter;
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedMenuConfirmedAdapter;
import vn.lordarel.cashiers.ui.splittable.adapter.SplitDetailAdapter;
import vn.lordarel.cashiers.ui.voucher.MoreActivityPresenter;
import vn.lordarel.cashiers.ui.voucher.adapter.VoucherSettingAdapter;

/**
 * Holds one ApplicationComponent for all activity components it builds, so every getter below
 * reads the same app-wide dataManager, preferencesHelper, databaseHelper, context and eventBus.
 * Activity-bound objects are never kept here; they come from each ActivityComponentImpl's own
 * activity provider.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  private ApplicationComponent applicationComponent;
  /**
   * Shared across activity components created by this instance; QuickPayment takes its
   * PaymentPresenter from here, not from the activity scope. Whether get() returns a fresh or a
   * cached presenter depends on how the provider was built.
   */
  private Provider<PaymentPresenter> paymentPresenterProvider;

  // Activity-scoped factory methods that create adapters and presenters from the
  // activity and the application component.
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Every adapter below takes its Activity from this provider, so each getter depends on the
     * provider being set before the first call. It must hold an Activity and not the application
     * context, because the adapters are built against the screen that owns them.
     */
    private Provider<Activity> provideActivity$app_pos365ReleaseProvider;

    /**
     * Two-step build: the factory runs the constructor, then injectGroupAdapterV2 fills the
     * adapter's injected members. Calling only the factory would return an adapter with those
     * members unset. The same split holds for the Cloud, CloudDetail, QRCode, InvoiceDetailV2 and
     * History adapters.
     */
    private GroupAdapterV2 getGroupAdapterV2() {
      return injectGroupAdapterV2(GroupAdapterV2_Factory.newGroupAdapterV2(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private ServedCustomerOrderAdapter getServedCustomerOrderAdapter() {
      return new ServedCustomerOrderAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ServedMenuConfirmedAdapter getServedMenuConfirmedAdapter() {
      // checkNotNull makes a null dataManager fail here with the quoted message, at the moment the
      // adapter is built, rather than later inside the adapter. The same guard wraps every
      // applicationComponent getter in this class, so none of the constructors ever receives null
      // from the application component.
      return new ServedMenuConfirmedAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ExtraV2Adapter getExtraV2Adapter() {
      return new ExtraV2Adapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PriceBookAdapter getPriceBookAdapter() {
      return new PriceBookAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    /**
     * This is the widest constructor in the class: activity, shared PaymentPresenter, dataManager,
     * preferencesHelper and eventBus. The five arguments are evaluated left to right, so a null
     * dataManager throws before preferencesHelper or eventBus is read.
     */
    private QuickPayment getQuickPayment() {
      // paymentPresenterProvider is the only dependency here that has no null guard, so a null
      // from its get() goes into the constructor unchecked.
      return new QuickPayment(provideActivity$app_pos365ReleaseProvider.get(), paymentPresenterProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
    }

    private RestaurantMenuAdapter getRestaurantMenuAdapter() {
      return new RestaurantMenuAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private CloudAdapter getCloudAdapter() {
      return injectCloudAdapter(CloudAdapter_Factory.newCloudAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private CloudDetailAdapter getCloudDetailAdapter() {
      return injectCloudDetailAdapter(CloudDetailAdapter_Factory.newCloudDetailAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    /**
     * The fully qualified name is used because another class named ShopAdapter exists in the
     * build; the numeral suffix on the method keeps the two getters apart.
     */
    private vn.lordarel.cashiers.ui.shop.adapter.ShopAdapter getShopAdapter2() {
      return new vn.lordarel.cashiers.ui.shop.adapter.ShopAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private QRCodeAdapter getQRCodeAdapter() {
      // The factory receives dataManager as a constructor argument and the inject step runs
      // afterwards, so the adapter already holds dataManager when its member injection happens.
      return injectQRCodeAdapter(QRCodeAdapter_Factory.newQRCodeAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method")));
    }

    private QRCodeMoreDetailPresenter getQRCodeMoreDetailPresenter() {
      // Presenters take the app-wide context() rather than the activity, so they do not hold the
      // Activity. They also use no activity provider, which means they can be built without any
      // activity in hand.
      return new QRCodeMoreDetailPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private QRCodeDetailAdapterV2 getQRCodeDetailAdapterV2() {
      return new QRCodeDetailAdapterV2(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private SelfAdapter getSelfAdapter() {
      return new SelfAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private MenuTodayAdapter getMenuTodayAdapter() {
      return new MenuTodayAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private NoteBookAdapter getNoteBookAdapter() {
      return new NoteBookAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private NoteBookDetailAdapter getNoteBookDetailAdapter() {
      return new NoteBookDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PromotionOverallAdapter getPromotionOverallAdapter() {
      return new PromotionOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PrintCodeFilterAdapter getPrintCodeFilterAdapter() {
      return new PrintCodeFilterAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PrintCodePresenter getPrintCodePresenter() {
      return new PrintCodePresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private PrintCodeAdapter getPrintCodeAdapter() {
      return new PrintCodeAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InventoryAdapter getInventoryAdapter() {
      return new InventoryAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InventoryDetailAdapter getInventoryDetailAdapter() {
      return new InventoryDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InventoryEditOAdapter getInventoryEditOAdapter() {
      return new InventoryEditOAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ProductChooseAdapter getProductChooseAdapter() {
      // This ProductChooseAdapter also needs preferencesHelper; the same-named class in the extra
      // package below takes only the activity.
      return new ProductChooseAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private GroupBookAdapter getGroupBookAdapter() {
      return new GroupBookAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupBookDetailAdapter getGroupBookDetailAdapter() {
      return new GroupBookDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TempPrintCodeFilterAdapter getTempPrintCodeFilterAdapter() {
      return new TempPrintCodeFilterAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TempPrintCodePresenter getTempPrintCodePresenter() {
      return new TempPrintCodePresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private TempPrintCodeAdapter getTempPrintCodeAdapter() {
      return new TempPrintCodeAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private SplitDetailAdapter getSplitDetailAdapter() {
      return new SplitDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InvoiceAdapter getInvoiceAdapter() {
      return new InvoiceAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private InvoiceDetailAdapterV2 getInvoiceDetailAdapterV2() {
      // Uses the same construct-then-inject pattern as GroupAdapterV2; skipping
      // injectInvoiceDetailAdapterV2 would leave the adapter's injected members unset.
      return injectInvoiceDetailAdapterV2(InvoiceDetailAdapterV2_Factory.newInvoiceDetailAdapterV2(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private InvoicePaymentPresenter getInvoicePaymentPresenter() {
      return new InvoicePaymentPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The fully qualified name tells this class apart from the imported ProductChooseAdapter; the
     * "2" suffix matches that split.
     */
    private vn.lordarel.cashiers.ui.edit.extra.adapter.ProductChooseAdapter getProductChooseAdapter2() {
      return new vn.lordarel.cashiers.ui.edit.extra.adapter.ProductChooseAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ExtraGroupAdapter getExtraGroupAdapter() {
      return new ExtraGroupAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ExtraEditOverallAdapter getExtraEditOverallAdapter() {
      return new ExtraEditOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private OrderStockAdapter getOrderStockAdapter() {
      return new OrderStockAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private OrderStockDetailAdapter getOrderStockDetailAdapter() {
      return new OrderStockDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private OrderStockEditOAdapter getOrderStockEditOAdapter() {
      return new OrderStockEditOAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ProductChooseOrderStockAdapter getProductChooseOrderStockAdapter() {
      return new ProductChooseOrderStockAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private PartnerListAdapter getPartnerListAdapter() {
      return new PartnerListAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private CastFlowListAdapter getCastFlowListAdapter() {
      return new CastFlowListAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private MoreActivityPresenter getMoreActivityPresenter() {
      return new MoreActivityPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private VoucherSettingAdapter getVoucherSettingAdapter() {
      return new VoucherSettingAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private DashboardPresenter getDashboardPresenter() {
      return new DashboardPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private PopularSaleAdapter getPopularSaleAdapter() {
      return new PopularSaleAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private HistoryAdapter getHistoryAdapter() {
      // Uses the same construct-then-inject pattern as GroupAdapterV2.
      return injectHistoryAdapter(HistoryAdapter_Factory.newHistoryAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    /**
     * The fully qualified ProductAdapter from the history package avoids a clash with other
     * ProductAdapter classes, and the "3" suffix keeps this getter's name distinct.
     */
    private vn.lordarel.cashiers.ui.history.adapter.ProductAdapter getProductAdapter3() {
      return new vn.lordarel.cashiers.ui.history.adapter.ProductAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private HistoryOrderAdapter getHistoryOrderAdapter() {
      return new HistoryOrderAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ReturnProductOverallAdapter getReturnProductOverallAdapter() {
      return new ReturnProductOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ReturnProductDetailAdapter getReturnProductDetailAdapter() {
      return new ReturnProductDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ReturnProductEditAdapter getReturnProductEditAdapter() {
      return new ReturnProductEditAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupTableOverallPresenter getGroupTableOverallPresenter() {
      // Needs both dataManager and context; if either is null the build stops here with the shared
      // message. The other GroupTable and Category presenters below follow the same pattern.
      return new GroupTableOverallPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private GroupTableAdapter getGroupTableAdapter() {
      return new GroupTableAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupTableDetailAdapter getGroupTableDetailAdapter() {
      return new GroupTableDetailAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupTableDetailPresenter getGroupTableDetailPresenter() {
      return new GroupTableDetailPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private CategoryOverallPresenter getCategoryOverallPresenter() {
      return new CategoryOverallPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }

    private CategoryAdapter getCategoryAdapter() {
      return new CategoryAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private CategoryDetailPresenter getCategoryDetailPresenter() {
      return new CategoryDetailPresenter(Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method"));
    }
  }
}
