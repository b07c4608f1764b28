package vn.lordarel.cashierspos365.injection.component;
import android.content.Context;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.remote.Pos365Service;
import vn.lordarel.cashiers.print.EscPosManager;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity_MembersInjector;
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingPresenter;
import vn.lordarel.cashiers.ui.historyOrder.fragment.historydetail.HistoryOrderDetailFragment;
import vn.lordarel.cashiers.ui.main.fragment.management.ReportManagementFragment;
import vn.lordarel.cashiers.ui.main.fragment.map.MapFragment;
import vn.lordarel.cashiers.ui.main.fragment.map.MapFragment_MembersInjector;
import vn.lordarel.cashiers.ui.main.fragment.map.MapPresenter;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity_MembersInjector;
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.mapsetting.detail.MapTableDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment;
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.payoo.PayooActivity;
import vn.lordarel.cashiers.ui.payoo.PayooActivity_MembersInjector;
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment;
import vn.lordarel.cashiers.ui.payoo.detail.PayooDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment;
import vn.lordarel.cashiers.ui.payoo.overall.PayooOverallFragment_MembersInjector;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointActivity_MembersInjector;
import vn.lordarel.cashiers.ui.rewardPoint.RewardPointPresenter;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity_MembersInjector;
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductPresenter;
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct;
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct_MembersInjector;
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2;
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2_MembersInjector;
import vn.lordarel.cashiers.ui.voucher.filterfragment.VoucherFilterFragment;
import vn.lordarel.cashiers.ui.waitImage.page.WaitPage;
import vn.lordarel.cashierspos365.ui.basic.BaseActivity_MembersInjector;

public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Set from the Builder, which refuses to build without it, so it is non-null for the life of
   * this component. The provider adapters below and ActivityComponentImpl both read it.
   */
  private ApplicationComponent applicationComponent;

  /**
   * These presenter providers are declared here but assigned nowhere in this class. Calling get()
   * on any of them before they are initialised throws a NullPointerException.
   */
  private Provider<CashierSettingPresenter> cashierSettingPresenterProvider;

  private Provider<MapPresenter> mapPresenterProvider;

  private Provider<MapSettingPresenter> mapSettingPresenterProvider;

  private Provider<MapTableDetailPresenter> mapTableDetailPresenterProvider;

  private Provider<RoomObjectDetailPresenter> roomObjectDetailPresenterProvider;

  private Provider<RewardPointPresenter> rewardPointPresenterProvider;

  private Provider<SearchOneProductPresenter> searchOneProductPresenterProvider;

  /**
   * Adapts ApplicationComponent.ribotsService() to a Provider. Each get() asks the parent again
   * and does no caching here, so repeated calls return whatever the parent's scope gives.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService implements Provider<Pos365Service> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_ribotsService(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Pos365Service get() {
      // The parent method is not marked @Nullable, so a null return is treated as a wiring error
      // and thrown with this message.
      return Preconditions.checkNotNull(applicationComponent.ribotsService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's EventBus. It is resolved on every get(), so the instance is
   * whatever ApplicationComponent binds.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus implements Provider<EventBus> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_eventBus(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EventBus get() {
      return Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's EscPosManager. It is re-fetched from the parent on each get().
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager implements Provider<EscPosManager> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_escPosManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EscPosManager get() {
      return Preconditions.checkNotNull(applicationComponent.escPosManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's Context. It is re-fetched on each get(), and null is rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_context(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's DatabaseHelper. It is re-fetched on each get(), and null is
   * rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper implements Provider<DatabaseHelper> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_databaseHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseHelper get() {
      return Preconditions.checkNotNull(applicationComponent.databaseHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's PreferencesHelper. It is re-fetched on each get(), and null is
   * rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper implements Provider<PreferencesHelper> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_preferencesHelper(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PreferencesHelper get() {
      return Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Provider view of the parent's DataManager. It is re-fetched on each get(), and null is
   * rejected.
   */
  private static class vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager implements Provider<DataManager> {
    private final ApplicationComponent applicationComponent;

    vn_lordarel_cashierspos365_injection_component_ApplicationComponent_dataManager(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DataManager get() {
      return Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The only way to create this component, because the outer constructor is reached only from
   * build().
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when applicationComponent() was never called. Each call to
     * build() returns a new component with its own presenter providers.
     */
    public ConfigPersistentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Passing null fails at once here with a NullPointerException, not later at build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Inner class rather than static, so it shares the outer applicationComponent and presenter
   * providers. Every ActivityComponent made from one ConfigPersistentComponent therefore draws
   * presenters from the same providers.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * Adapter first, then the helpers. Each value is fetched fresh at injection time.
     */
    private SearchPageFragmentV2 injectSearchPageFragmentV2(SearchPageFragmentV2 instance) {
      SearchPageFragmentV2_MembersInjector.injectAdapter(instance, getProductAdapter());
      SearchPageFragmentV2_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SearchPageFragmentV2_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The BaseActivity fields are injected before the subclass fields. The same five base
     * injections repeat for every activity below and must stay in step with BaseActivity's
     * injected members.
     */
    private SearchOneProductActivity injectSearchOneProductActivity(SearchOneProductActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      // The presenter comes from the component-level provider, so its lifetime follows this
      // component rather than the activity.
      SearchOneProductActivity_MembersInjector.injectPresenter(instance, searchOneProductPresenterProvider.get());
      SearchOneProductActivity_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      // Both group adapter variants are injected. The activity decides which one it uses.
      SearchOneProductActivity_MembersInjector.injectCategoriesAdapter(instance, getGroupAdapter());
      SearchOneProductActivity_MembersInjector.injectCategoriesAdapterV2(instance, getGroupAdapterV2());
      return instance;
    }

    /**
     * Same shape as the SearchPageFragmentV2 injection, but with the one-product adapter.
     */
    private SearchPageFragmentOneProduct injectSearchPageFragmentOneProduct(SearchPageFragmentOneProduct instance) {
      SearchPageFragmentOneProduct_MembersInjector.injectAdapter(instance, getSearchOneProductAdapter());
      SearchPageFragmentOneProduct_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      SearchPageFragmentOneProduct_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The base fields come first, then the presenter and three adapters. The group adapters are
     * injected as default and V2, and the product adapter goes in as the menu.
     */
    private CashierSettingActivity injectCashierSettingActivity(CashierSettingActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      // The presenter is taken from the shared per-component provider.
      CashierSettingActivity_MembersInjector.injectPresenter(instance, cashierSettingPresenterProvider.get());
      CashierSettingActivity_MembersInjector.injectAdapterGroupDefault(instance, getGroupAdapter());
      CashierSettingActivity_MembersInjector.injectAdapterGroup(instance, getGroupAdapterV2());
      CashierSettingActivity_MembersInjector.injectAdapterMenu(instance, getProductAdapter());
      return instance;
    }

    /**
     * The base fields plus the presenter only. The presenter is taken from the per-component
     * provider.
     */
    private MapSettingActivity injectMapSettingActivity(MapSettingActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      MapSettingActivity_MembersInjector.injectPresenter(instance, mapSettingPresenterProvider.get());
      return instance;
    }

    /**
     * Fragment with no BaseActivity fields. It gets only the presenter from the shared provider
     * and the parent's EventBus.
     */
    private MapTableDetailFragment injectMapTableDetailFragment(MapTableDetailFragment instance) {
      MapTableDetailFragment_MembersInjector.injectPresenter(instance, mapTableDetailPresenterProvider.get());
      MapTableDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Same shape as MapTableDetailFragment, but it uses the room-object presenter provider.
     */
    private RoomObjectDetailFragment injectRoomObjectDetailFragment(RoomObjectDetailFragment instance) {
      RoomObjectDetailFragment_MembersInjector.injectPresenter(instance, roomObjectDetailPresenterProvider.get());
      RoomObjectDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The presenter is shared through the per-component provider, and the group map adapter is
     * obtained per injection.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
      MapFragment_MembersInjector.injectPresenter(instance, mapPresenterProvider.get());
      MapFragment_MembersInjector.injectGroupAdapter(instance, getGroupMapAdapter());
      MapFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The base fields, then the RewardPoint presenter from the per-component provider.
     */
    private RewardPointActivity injectRewardPointActivity(RewardPointActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      RewardPointActivity_MembersInjector.injectPresenter(instance, rewardPointPresenterProvider.get());
      return instance;
    }

    /**
     * The base fields, then a presenter from getPayooPresenter() rather than from a stored
     * provider.
     */
    private PayooActivity injectPayooActivity(PayooActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(instance, Preconditions.checkNotNull(applicationComponent.dataManager(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(instance, Preconditions.checkNotNull(applicationComponent.printService(), "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(instance, Preconditions.checkNotNull(applicationComponent.webPrint(), "Cannot return null from a non-@Nullable component method"));
      PayooActivity_MembersInjector.injectPresenter(instance, getPayooPresenter());
      return instance;
    }

    /**
     * The presenter and adapter come from getter methods, and the bus comes from the parent.
     */
    private PayooOverallFragment injectPayooOverallFragment(PayooOverallFragment instance) {
      PayooOverallFragment_MembersInjector.injectPresenter(instance, getPayooOverallPresenter());
      PayooOverallFragment_MembersInjector.injectAdapter(instance, getPayooOverallAdapter());
      PayooOverallFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The presenter and adapter come from getter methods, and preferences and bus come from the
     * parent.
     */
    private PayooDetailFragment injectPayooDetailFragment(PayooDetailFragment instance) {
      PayooDetailFragment_MembersInjector.injectPresenter(instance, getPayooDetailPresenter());
      PayooDetailFragment_MembersInjector.injectAdapter(instance, getPayooDetailAdapter());
      PayooDetailFragment_MembersInjector.injectPreferencesHelper(instance, Preconditions.checkNotNull(applicationComponent.preferencesHelper(), "Cannot return null from a non-@Nullable component method"));
      PayooDetailFragment_MembersInjector.injectBus(instance, Preconditions.checkNotNull(applicationComponent.eventBus(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The body is empty, so calling this leaves every injected field of the fragment untouched.
     */
    @Override
    public void inject(WaitPage fragment) {

    }

    /**
     * The body is empty, so no members are injected.
     */
    @Override
    public void inject(ReportManagementFragment fragment) {

    }

    /**
     * The body is empty, so no members are injected.
     */
    @Override
    public void inject(HistoryOrderDetailFragment fragment) {

    }

    /**
     * The body is empty, so no members are injected.
     */
    @Override
    public void inject(VoucherFilterFragment fragment) {

    }
  }
}
