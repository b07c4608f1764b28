/*
 * Injects four members into a SupplierGroupDetailFragment: mPreferencesHelper, adapter, bus and
 * presenter, each read from its provider when injectMembers runs and assigned in that order.
 * Unlike the other group-detail injectors in this set, it also supplies a PreferencesHelper. The
 * static setters are plain field assignments and can be used one at a time. create builds the
 * injector from four providers given in constructor order.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupDetailAdapter;

public final class SupplierGroupDetailFragment_MembersInjector implements MembersInjector<SupplierGroupDetailFragment> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<SupplierGroupDetailAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<SupplierGroupDetailPresenter> presenterProvider;

  public SupplierGroupDetailFragment_MembersInjector(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<SupplierGroupDetailAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<SupplierGroupDetailPresenter> presenterProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SupplierGroupDetailFragment> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<SupplierGroupDetailAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<SupplierGroupDetailPresenter> presenterProvider) {
    return new SupplierGroupDetailFragment_MembersInjector(mPreferencesHelperProvider, adapterProvider, busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SupplierGroupDetailFragment instance) {
    // Each get happens at injection time, so a provider that returns fresh objects gives every
    // injected fragment its own adapter and presenter.
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectMPreferencesHelper(SupplierGroupDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  /**
   * The adapter arrives as its provider built it. SupplierGroupDetailAdapter adds its row
   * delegates only when setAdapter is called.
   */
  public static void injectAdapter(SupplierGroupDetailFragment instance,
      SupplierGroupDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(SupplierGroupDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(SupplierGroupDetailFragment instance,
      SupplierGroupDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
