package vn.lordarel.cashierspos365.injection.component;

import android.app.Activity;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowPresenterV2;
import vn.lordarel.cashiers.ui.cashflowV2.CashFlowPresenterV2_Factory;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListPresenterV2;
import vn.lordarel.cashiers.ui.cashflowV2.overall.CashFlowListPresenterV2_Factory;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingPresenter;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.menu.adapter.MenuOverallAdapter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditPresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailPresenter;
import vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail.ReturnProductEditDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.edit.table.adapter.RoomAdapter;
import vn.lordarel.cashiers.ui.edit.table.adapter.TableOverallAdapter;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.authority.AuthorityListPresenter_Factory;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.detail.EmployeeDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListPresenter;
import vn.lordarel.cashiers.ui.employee.fragment.overall.EmployeeListPresenter_Factory;
import vn.lordarel.cashiers.ui.extra.adapter.ExtraAdapter;
import vn.lordarel.cashiers.ui.extra.adapter.GroupExtraAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupPresenter_Factory;
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter;
import vn.lordarel.cashiers.ui.main.adapter.ShopAdapter;
import vn.lordarel.cashiers.ui.main.adapter.TableAdapter;
import vn.lordarel.cashiers.ui.main.fragment.map.MapPresenter;
import vn.lordarel.cashiers.ui.main.fragment.map.MapPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListPresenter;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListPresenter_Factory;
import vn.lordarel.cashiers.ui.partnerV2.adapter.PartnerOverallAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.CardNumberAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.PaymentMethodAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.ValueSuggestionAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherAdapter;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherDeleteAdapter;
import vn.lordarel.cashiers.ui.priceBook.adapter.TreeViewAdapter;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Presenter;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Presenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListPresenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalPresenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter;
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter_Factory;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductPresenter;
import vn.lordarel.cashiers.ui.returnproduct.ReturnProductPresenter_Factory;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.detail.ReturnProductDetailPresenter_Factory;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallPresenter;
import vn.lordarel.cashiers.ui.returnproduct.fragment.overall.ReturnProductOverallPresenter_Factory;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointPresenter;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointPresenter_Factory;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter;
import vn.lordarel.cashiers.ui.search.adapter.ProductAdapter_Factory;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter_Factory;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2;
import vn.lordarel.cashiers.ui.searchv2.SearchPresenterV2_Factory;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListPresenter;
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListPresenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Presenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherPresenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherPresenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Presenter_Factory;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Presenter_Factory;
import vn.lordarel.cashierspos365.injection.modul.ActivityModule;

/**
 * Component that holds one instance of each presenter for its own lifetime and creates
 * activity-level subcomponents that share those presenters.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  private ApplicationComponent applicationComponent;

  /**
   * Provider that reads the data manager from the parent application component each time it is
   * asked. The same applies to the four fields below.
   */
  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager dataManagerProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context contextProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper databaseHelperProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper preferencesHelperProvider;

  private vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager escPosManagerProvider;

  private Provider<ReturnProductPresenter> returnProductPresenterProvider;

  private Provider<ReturnProductOverallPresenter> returnProductOverallPresenterProvider;

  private Provider<ReturnProductDetailPresenter> returnProductDetailPresenterProvider;

  private Provider<ReturnProductEditPresenter> returnProductEditPresenterProvider;

  private Provider<SearchPresenterV2> searchPresenterV2Provider;

  private Provider<ReturnProductEditDetailPresenter> returnProductEditDetailPresenterProvider;

  private Provider<VoucherSettingListV2Presenter> voucherSettingListV2PresenterProvider;

  private Provider<VoucherSettingV2Presenter> voucherSettingV2PresenterProvider;

  private Provider<AddNewVoucherPresenter> addNewVoucherPresenterProvider;

  private Provider<VoucherSettingDetailV2Presenter> voucherSettingDetailV2PresenterProvider;

  private Provider<PartnerListPresenter> partnerListPresenterProvider;

  /**
   * Fully qualified because the same simple name appears in more than one package. The "2" suffix
   * only keeps the field name distinct.
   */
  private Provider<vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailPresenter> partnerDetailPresenterProvider2;

  private Provider<SupplierGroupPresenter> supplierGroupPresenterProvider;

  private Provider<SupplierListPresenter> supplierListPresenterProvider;

  private Provider<EmployeeListPresenter> employeeListPresenterProvider;

  private Provider<EmployeeDetailPresenter> employeeDetailPresenterProvider;

  private Provider<AuthorityListPresenter> authorityListPresenterProvider;

  private Provider<CashFlowPresenterV2> cashFlowPresenterV2Provider;

  private Provider<CashFlowListPresenterV2> cashFlowListPresenterV2Provider;

  private Provider<PriceBookV2Presenter> priceBookV2PresenterProvider;

  private Provider<ProductOfPriceBookPresenter> productOfPriceBookPresenterProvider;

  private Provider<PriceBookDetailPresenter> priceBookDetailPresenterProvider;

  private Provider<AddNewPriceListPresenter> addNewPriceListPresenterProvider;

  private Provider<InstitutePriceListNormalPresenter> institutePriceListNormalPresenterProvider;

  private Provider<vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailPresenter> orderStockDetailPresenterProvider2;

  private Provider<vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListPresenter> inventoryListPresenterProvider2;

  private Provider<SearchOneProductPresenter> searchOneProductPresenterProvider;

  private Provider<CashierSettingPresenter> cashierSettingPresenterProvider;

  private Provider<MapSettingPresenter> mapSettingPresenterProvider;

  private Provider<MapTableDetailPresenter> mapTableDetailPresenterProvider;

  private Provider<RoomObjectDetailPresenter> roomObjectDetailPresenterProvider;

  private Provider<MapPresenter> mapPresenterProvider;

  private Provider<RewardPointPresenter> rewardPointPresenterProvider;

  /**
   * Every presenter factory here captures the parent-bridge providers (dataManagerProvider,
   * contextProvider, and so on) as they are at this moment. Those fields must already be assigned
   * before this runs, or the factories hold null and fail on first use. The builder argument is
   * not read in this method.
   */
  private void initialize2(final Builder builder) {

    // DoubleCheck makes each presenter a lazy singleton for this component. It is built on the
    // first get(), then that same instance is returned to every caller and every activity
    // subcomponent. Creation is guarded by double-checked locking, so concurrent first calls still
    // produce one instance. Removing the wrapper would give each injection point a fresh presenter
    // and lose shared state between screens.
    this.returnProductPresenterProvider =
        DoubleCheck.provider(ReturnProductPresenter_Factory.create());

    // Arguments are passed positionally and must follow the factory's parameter order. Here the
    // data manager comes first, then the context.
    this.returnProductOverallPresenterProvider = DoubleCheck.provider(
            ReturnProductOverallPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    this.returnProductDetailPresenterProvider = DoubleCheck.provider(
            ReturnProductDetailPresenter_Factory.create(
                dataManagerProvider, contextProvider));

    // Parameter order for this factory is data manager, preferences, context. Reordering providers
    // of different types will not compile, but keep the order aligned with the constructor anyway.
    this.returnProductEditPresenterProvider =
        DoubleCheck.provider(ReturnProductEditPresenter_Factory.create(dataManagerProvider,
            preferencesHelperProvider, contextProvider));

    this.searchPresenterV2Provider =
        DoubleCheck.provider(SearchPresenterV2_Factory.create(dataManagerProvider,
            contextProvider));

    this.returnProductEditDetailPresenterProvider =
        DoubleCheck.provider(ReturnProductEditDetailPresenter_Factory.create(dataManagerProvider,
            contextProvider));

    this.voucherSettingListV2PresenterProvider = DoubleCheck.provider(
        VoucherSettingListV2Presenter_Factory.create(dataManagerProvider));

    this.voucherSettingV2PresenterProvider =
        DoubleCheck.provider(VoucherSettingV2Presenter_Factory.create());

    this.addNewVoucherPresenterProvider = DoubleCheck.provider(
        AddNewVoucherPresenter_Factory.create(dataManagerProvider, contextProvider));

    // The ESC/POS manager sits third here, before the context. In the partner detail factory below
    // it comes last. Each call must match its own factory's order.
    this.voucherSettingDetailV2PresenterProvider = DoubleCheck.provider(
        VoucherSettingDetailV2Presenter_Factory.create(dataManagerProvider, preferencesHelperProvider,escPosManagerProvider,
            contextProvider));

    this.partnerListPresenterProvider = DoubleCheck.provider(
        PartnerListPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider,
            contextProvider));

    this.partnerDetailPresenterProvider2 = DoubleCheck.provider(
            vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailPresenter_Factory.create(
                    dataManagerProvider, preferencesHelperProvider,
                    contextProvider,escPosManagerProvider));

    this.supplierGroupPresenterProvider =
            DoubleCheck.provider(SupplierGroupPresenter_Factory.create());

    this.supplierListPresenterProvider =
            DoubleCheck.provider(SupplierListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.employeeListPresenterProvider =
            DoubleCheck.provider(EmployeeListPresenter_Factory.create(dataManagerProvider));

    this.employeeDetailPresenterProvider =
            DoubleCheck.provider(EmployeeDetailPresenter_Factory.create(dataManagerProvider));

    this.authorityListPresenterProvider =
            DoubleCheck.provider(AuthorityListPresenter_Factory.create(dataManagerProvider, preferencesHelperProvider));

    // Takes the database helper in addition to the data manager and preferences. It is passed as a
    // provider, so the helper is only resolved when the presenter is first built.
    this.cashFlowPresenterV2Provider = DoubleCheck.provider(
            CashFlowPresenterV2_Factory.create(dataManagerProvider,
                  preferencesHelperProvider, databaseHelperProvider));

    this.cashFlowListPresenterV2Provider = DoubleCheck.provider(
            CashFlowListPresenterV2_Factory.create(dataManagerProvider, databaseHelperProvider, contextProvider));

    this.priceBookV2PresenterProvider = DoubleCheck.provider(PriceBookV2Presenter_Factory.create(dataManagerProvider,
            databaseHelperProvider, preferencesHelperProvider, contextProvider));

    // This factory takes the context first. Do not copy the argument order from neighbouring
    // calls.
    this.productOfPriceBookPresenterProvider = DoubleCheck.provider(ProductOfPriceBookPresenter_Factory.create(contextProvider,
            dataManagerProvider, databaseHelperProvider));

    this.priceBookDetailPresenterProvider = DoubleCheck.provider(PriceBookDetailPresenter_Factory.create(dataManagerProvider));

    this.addNewPriceListPresenterProvider = DoubleCheck.provider(
            AddNewPriceListPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.institutePriceListNormalPresenterProvider = DoubleCheck.provider(
            InstitutePriceListNormalPresenter_Factory.create(dataManagerProvider, databaseHelperProvider, contextProvider));

    // Fully qualified for the same name-clash reason as the partner detail presenter.
    this.orderStockDetailPresenterProvider2 = DoubleCheck.provider(
            vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview.OrderStockDetailPresenter_Factory.create(
                    dataManagerProvider, contextProvider));

    this.inventoryListPresenterProvider2 = DoubleCheck.provider(
            vn.lordarel.cashiers.ui.inventoryv2.fragment.overall.InventoryListPresenter_Factory.create(
                    dataManagerProvider, contextProvider));

    this.searchOneProductPresenterProvider = DoubleCheck.provider(SearchOneProductPresenter_Factory.create(
            dataManagerProvider, contextProvider));

    // Context comes before the data manager for this factory and for the two that follow.
    this.cashierSettingPresenterProvider = DoubleCheck.provider(CashierSettingPresenter_Factory.create(
            contextProvider, dataManagerProvider));

    this.mapSettingPresenterProvider = DoubleCheck.provider(MapSettingPresenter_Factory.create(
            contextProvider, dataManagerProvider, preferencesHelperProvider));

    this.mapTableDetailPresenterProvider = DoubleCheck.provider(MapTableDetailPresenter_Factory.create(
            dataManagerProvider, contextProvider));

    this.roomObjectDetailPresenterProvider = DoubleCheck.provider(RoomObjectDetailPresenter_Factory.create(
            dataManagerProvider, contextProvider));

    this.mapPresenterProvider = DoubleCheck.provider(MapPresenter_Factory.create(dataManagerProvider, contextProvider));

    this.rewardPointPresenterProvider = DoubleCheck.provider(RewardPointPresenter_Factory.create(contextProvider, dataManagerProvider));

  }

  /**
   * Returns a new subcomponent on every call. Adapters are therefore never shared across
   * activities, while presenters still come from the singletons above.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Per-activity graph. It reaches the outer component's fields directly, because it is a
   * non-static inner class.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Suffixes such as "$app_pos365Release" mirror the module's method names. Keep them as they
     * are, since they must match the module.
     */
    private Provider<Context> providesContext$app_pos365ReleaseProvider;

    private Provider<Activity> provideActivity$app_pos365ReleaseProvider;

    private final ActivityModule activityModule;

    /**
     * The module is null-checked before initialize() runs. That way the activity and context
     * providers can never wrap a null module.
     */
    private ActivityComponentImpl(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    /**
     * Unscoped: each call builds a new adapter bound to the activity supplied by the module. The
     * same holds for every getter below. Nothing is cached, so two injection sites get two
     * adapters.
     */
    private GroupExtraAdapter getGroupExtraAdapter() {
      return new GroupExtraAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ExtraAdapter getExtraAdapter() {
      return new ExtraAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private ValueSuggestionAdapter getValueSuggestionAdapter() {
      return new ValueSuggestionAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private VoucherAdapter getVoucherAdapter() {
      return new VoucherAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private VoucherDeleteAdapter getVoucherDeleteAdapter() {
      return new VoucherDeleteAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PaymentMethodAdapter getPaymentMethodAdapter() {
      return new PaymentMethodAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TableOverallAdapter getTableOverallAdapter() {
      return new TableOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private RoomAdapter getRoomAdapter() {
      return new RoomAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private MenuOverallAdapter getMenuOverallAdapter() {
      return new MenuOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PartnerAdapter getPartnerAdapter() {
      return new PartnerAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    /**
     * preferencesHelper() comes from the parent component and is declared non-null. A null from it
     * throws here with that message rather than surfacing later inside the adapter.
     */
    private CardNumberAdapter getCardNumberAdapter() {
      return new CardNumberAdapter(provideActivity$app_pos365ReleaseProvider.get(),Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    private PartnerOverallAdapter getPartnerOverallAdapter() {
      return new PartnerOverallAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TreeViewAdapter getTreeViewAdapter() {
      return new TreeViewAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    /**
     * Fully qualified because another ProductAdapter, from the search package, is imported. The
     * "2" suffix keeps the getter name distinct.
     */
    private vn.lordarel.cashiers.ui.searchself.adapter.ProductAdapter getProductAdapter2() {
      return new vn.lordarel.cashiers.ui.searchself.adapter.ProductAdapter(provideActivity$app_pos365ReleaseProvider.get(), Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Built through its factory and then passed to injectProductAdapter for member injection.
     * Fields are therefore filled only after the constructor has finished, so the constructor must
     * not use them.
     */
    private ProductAdapter getProductAdapter() {
      return injectProductAdapter(ProductAdapter_Factory.newProductAdapter(provideActivity$app_pos365ReleaseProvider.get()));
    }

    private ShopAdapter getShopAdapter() {
      return new ShopAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private TableAdapter getTableAdapter() {
      return new TableAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private GroupAdapter getGroupAdapter() {
      return new GroupAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }

    private PrintWaitingAdapter getPrintWaitingAdapter() {
      return new PrintWaitingAdapter(provideActivity$app_pos365ReleaseProvider.get());
    }
  }
}
