/*
 * Fills a VoucherSettingListV2Fragment's presenter, adapter, bus and preferences helper fields
 * from four providers held since construction. injectMembers asks each provider once per fragment,
 * in that order. It passes each value to a static inject method that writes the field directly.
 * Until this runs, those lateinit fields in the fragment stay unset.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.list;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.voucherV2.adapter.VoucherV2Adapter;

public final class VoucherSettingListV2Fragment_MembersInjector implements MembersInjector<VoucherSettingListV2Fragment> {
  private final Provider<VoucherSettingListV2Presenter> presenterProvider;

  private final Provider<VoucherV2Adapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public VoucherSettingListV2Fragment_MembersInjector(
      Provider<VoucherSettingListV2Presenter> presenterProvider,
      Provider<VoucherV2Adapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<VoucherSettingListV2Fragment> create(
      Provider<VoucherSettingListV2Presenter> presenterProvider,
      Provider<VoucherV2Adapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new VoucherSettingListV2Fragment_MembersInjector(presenterProvider, adapterProvider, busProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(VoucherSettingListV2Fragment instance) {
    // No field depends on another, but the order is fixed. A provider that throws leaves the
    // earlier fields set and the later ones unset. Reading an unset one in the fragment raises
    // UninitializedPropertyAccessException.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPresenter(VoucherSettingListV2Fragment instance,
      VoucherSettingListV2Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(VoucherSettingListV2Fragment instance,
      VoucherV2Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(VoucherSettingListV2Fragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * The fragment passes this helper on to the adapter's listener, since VoucherV2Adapter's
   * constructor takes only the activity.
   */
  public static void injectPreferencesHelper(VoucherSettingListV2Fragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
