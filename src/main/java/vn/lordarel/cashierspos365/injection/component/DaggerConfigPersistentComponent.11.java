package vn.lordarel.cashierspos365.injection.component;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity_MembersInjector;
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerPresenter;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment;
import vn.lordarel.cashiers.ui.grouppartner.detail.GroupPartnerDetailFragment_MembersInjector;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment;
import vn.lordarel.cashiers.ui.grouppartner.overall.GroupPartnerListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupPresenter;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment;
import vn.lordarel.cashiers.ui.groupsupplier.fragment.overall.SupplierGroupListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter_MembersInjector;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment;
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment_MembersInjector;
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage;
import vn.lordarel.cashiers.ui.menuv2.page.MenuOverallPage_MembersInjector;
import vn.lordarel.cashiers.ui.partner.PartnerActivity;
import vn.lordarel.cashiers.ui.partner.PartnerActivity_MembersInjector;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment_MembersInjector;
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListPresenter;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherFragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.fragment.addnew.AddNewVoucherPresenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Fragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.fragment.detail.VoucherSettingDetailV2Presenter;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Fragment_MembersInjector;
import vn.lordarel.cashiers.ui.voucherV2.fragment.list.VoucherSettingListV2Presenter;
import vn.lordarel.cashierspos365.ui.basic.BaseActivity_MembersInjector;

/**
 * Member-injection component for the config-persistent scope. Every app-wide dependency (event
 * bus, preferences, data manager, print service, web print) comes from applicationComponent, and
 * each one is checked against null at the moment of injection, so a null there fails fast with a
 * NullPointerException instead of leaving a half-built screen.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  private ApplicationComponent applicationComponent;

  private Provider<SupplierGroupPresenter> supplierGroupPresenterProvider;

  private Provider<AddNewVoucherPresenter> addNewVoucherPresenterProvider;

  private Provider<VoucherSettingDetailV2Presenter> voucherSettingDetailV2PresenterProvider;

  private Provider<VoucherSettingListV2Presenter> voucherSettingListV2PresenterProvider;

  private Provider<VoucherSettingV2Presenter> voucherSettingV2PresenterProvider;

  /**
   * The "2" suffix keeps this partner-detail presenter apart from another type with the same
   * simple name. It is referred to by its fully qualified name throughout for that reason.
   */
  private Provider<vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailPresenter> partnerDetailPresenterProvider2;

  private Provider<PartnerListPresenter> partnerListPresenterProvider;

  // Member injection of activities, fragments and adapters for the activity scope.
  private final class ActivityComponentImpl implements ActivityComponent {

    private VoucherSettingListV2Fragment injectVoucherSettingListV2Fragment(
        VoucherSettingListV2Fragment instance) {
      // voucherSettingListV2PresenterProvider.get() is called once per injection. Whether the
      // fragment gets a shared or a new presenter depends on how that provider was bound, not on
      // this method.
      VoucherSettingListV2Fragment_MembersInjector.injectPresenter(
          instance, voucherSettingListV2PresenterProvider.get());
      VoucherSettingListV2Fragment_MembersInjector.injectAdapter(
          instance, getVoucherV2Adapter());
      // The bus and preferences come from the application component, so every screen injected here
      // shares the same app-wide instances. Events posted on one screen reach subscribers on the
      // others.
      VoucherSettingListV2Fragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      VoucherSettingListV2Fragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private VoucherSettingV2Activity injectVoucherSettingV2Activity(
        VoucherSettingV2Activity instance) {
      // The five BaseActivity injections come first and are the same for every activity handled
      // here. A new activity subclass of BaseActivity needs all five, or its base-class fields
      // stay null.
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      // getPrintWaitingAdapter() is called again for every activity. Sharing one adapter between
      // activities depends on what that helper returns.
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      // The subclass presenter is injected after the base fields. Keep that order if a presenter
      // setter ever reads the base fields.
      VoucherSettingV2Activity_MembersInjector.injectPresenter(
          instance, voucherSettingV2PresenterProvider.get());
      return instance;
    }

    private AddNewVoucherFragment injectAddNewVoucherFragment(
        AddNewVoucherFragment instance) {
      AddNewVoucherFragment_MembersInjector.injectPresenter(
          instance, addNewVoucherPresenterProvider.get());
      AddNewVoucherFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private VoucherSettingDetailV2Fragment injectVoucherSettingDetailV2Fragment(
        VoucherSettingDetailV2Fragment instance) {
      VoucherSettingDetailV2Fragment_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      VoucherSettingDetailV2Fragment_MembersInjector.injectPresenter(
          instance, voucherSettingDetailV2PresenterProvider.get());
      VoucherSettingDetailV2Fragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The fully qualified MenuActivity type and the "2" in the method name keep this menuv2
     * activity apart from another MenuActivity. Renaming the import would shadow one of them.
     */
    private vn.lordarel.cashiers.ui.menuv2.MenuActivity injectMenuActivity2(
        vn.lordarel.cashiers.ui.menuv2.MenuActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      // getMenuPresenter() and the other get* helpers used below build their objects inside this
      // component. Their scope follows from those helpers, not from a field provider.
      vn.lordarel.cashiers.ui.menuv2.MenuActivity_MembersInjector.injectPresenter(
          instance, getMenuPresenter());
      vn.lordarel.cashiers.ui.menuv2.MenuActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The adapter gets only preferences. It is injected here because it is created by code and
     * then handed to the component, not built by it.
     */
    private vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter injectMenuOverallAdapter(
        vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter instance) {
      MenuOverallAdapter_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * The page's adapter comes from getMenuOverallAdapter2(). The "2" variant is the menuv2
     * adapter, not any other menu adapter.
     */
    private MenuOverallPage injectMenuOverallPage(MenuOverallPage instance) {
      MenuOverallPage_MembersInjector.injectAdapter(
          instance, getMenuOverallAdapter2());
      MenuOverallPage_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private MenuOverAllFragment injectMenuOverAllFragment(MenuOverAllFragment instance) {
      MenuOverAllFragment_MembersInjector.injectPresenter(
          instance, getMenuOverAllPresenter());
      MenuOverAllFragment_MembersInjector.injectCategoryAdapter(
          instance, getCategoryAdapter2());
      return instance;
    }

    /**
     * The fully qualified menuv2 MenuDetailFragment avoids a clash with a same-named type in
     * another package. It needs a presenter, the bus and a component adapter.
     */
    private vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment injectMenuDetailFragment2(
        vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment instance) {
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectPresenter(
          instance, getMenuDetailPresenter());
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment_MembersInjector.injectComponentAdapter(
          instance, getComponentAdapter());
      return instance;
    }

    private GroupPartnerActivity injectGroupPartnerActivity(GroupPartnerActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      // Unlike the other activity presenters, GroupPartnerPresenter is built with new at each
      // injection rather than taken from a provider or getter. Each GroupPartnerActivity instance
      // therefore gets its own fresh presenter, whatever scope that class may declare.
      GroupPartnerActivity_MembersInjector.injectPresenter(
          instance, new GroupPartnerPresenter());
      return instance;
    }

    private GroupPartnerListFragment injectGroupPartnerListFragment(
        GroupPartnerListFragment instance) {
      GroupPartnerListFragment_MembersInjector.injectPresenter(
          instance, getGroupPartnerListPresenter());
      GroupPartnerListFragment_MembersInjector.injectAdapter(
          instance, getGroupPartnerAdapter());
      GroupPartnerListFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private GroupPartnerDetailFragment injectGroupPartnerDetailFragment(
        GroupPartnerDetailFragment instance) {
      GroupPartnerDetailFragment_MembersInjector.injectPresenter(
          instance, getGroupPartnerDetailPresenter());
      // The group-partner detail screen reuses the partner adapter ("2" variant) rather than one
      // of its own. Changing that adapter's contract affects both screens.
      GroupPartnerDetailFragment_MembersInjector.injectAdapter(
          instance, getPartnerAdapter2());
      GroupPartnerDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PartnerActivity injectPartnerActivity(PartnerActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      // PartnerActivity takes its presenter from getPartnerPresenter(), while its list fragment
      // below takes one from partnerListPresenterProvider. The two are separate objects unless
      // those sources say otherwise.
      PartnerActivity_MembersInjector.injectPresenter(
          instance, getPartnerPresenter());
      PartnerActivity_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private PartnerListFragment injectPartnerListFragment(PartnerListFragment instance) {
      PartnerListFragment_MembersInjector.injectPresenter(
          instance, partnerListPresenterProvider.get());
      PartnerListFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      PartnerListFragment_MembersInjector.injectAdapter(
          instance, getPartnerAdapter());
      return instance;
    }

    private vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment injectPartnerDetailFragment2(
        vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment instance) {
      vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment_MembersInjector.injectPresenter(
          instance, partnerDetailPresenterProvider2.get());
      // This fragment's setter is named injectMPreferencesHelper, after a field with an m prefix.
      // The value is the same preferencesHelper the other screens receive.
      vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment_MembersInjector.injectMPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SupplierGroupActivity injectSupplierGroupActivity(SupplierGroupActivity instance) {
      BaseActivity_MembersInjector.injectDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPreferencesHelper(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.preferencesHelper(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectPrintWaitingAdapter(
          instance, getPrintWaitingAdapter());
      BaseActivity_MembersInjector.injectPrintService(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.printService(),
              "Cannot return null from a non-@Nullable component method"));
      BaseActivity_MembersInjector.injectWebPrint(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.webPrint(),
              "Cannot return null from a non-@Nullable component method"));
      // supplierGroupPresenterProvider supplies the activity's presenter, while the list fragment
      // gets its presenter from getSupplierGroupListPresenter(). They are not the same instance
      // unless those bindings share one.
      SupplierGroupActivity_MembersInjector.injectPresenter(
          instance, supplierGroupPresenterProvider.get());
      return instance;
    }

    /**
     * The supplier group adapter takes the data manager directly and needs no presenter or bus. A
     * null from applicationComponent.dataManager() stops injection here.
     */
    private SupplierGroupAdapter injectSupplierGroupAdapter(SupplierGroupAdapter instance) {
      SupplierGroupAdapter_MembersInjector.injectMDataManager(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.dataManager(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    private SupplierGroupListFragment injectSupplierGroupListFragment(
        SupplierGroupListFragment instance) {
      SupplierGroupListFragment_MembersInjector.injectPresenter(
          instance, getSupplierGroupListPresenter());
      // The adapter handed to the list fragment comes from getSupplierGroupAdapter(). Whether that
      // adapter then gets its data manager through injectSupplierGroupAdapter depends on that
      // helper.
      SupplierGroupListFragment_MembersInjector.injectAdapter(
          instance, getSupplierGroupAdapter());
      SupplierGroupListFragment_MembersInjector.injectBus(
          instance,
          Preconditions.checkNotNull(
              applicationComponent.eventBus(),
              "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

  }
}
