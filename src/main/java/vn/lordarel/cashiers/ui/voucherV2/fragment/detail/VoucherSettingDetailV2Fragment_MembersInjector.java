/*
 * Fills a VoucherSettingDetailV2Fragment's bus, presenter and preferences helper fields from
 * providers held since construction. injectMembers asks each provider once per fragment: bus
 * first, then presenter, then preferences helper. It passes the values to the static inject
 * methods, which write the fields directly and can also be called alone.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class VoucherSettingDetailV2Fragment_MembersInjector implements MembersInjector<VoucherSettingDetailV2Fragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<VoucherSettingDetailV2Presenter> presenterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public VoucherSettingDetailV2Fragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<VoucherSettingDetailV2Presenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<VoucherSettingDetailV2Fragment> create(
      Provider<EventBus> busProvider, Provider<VoucherSettingDetailV2Presenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new VoucherSettingDetailV2Fragment_MembersInjector(busProvider, presenterProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(VoucherSettingDetailV2Fragment instance) {
    // Fields are assigned one after another. If a later provider throws, the earlier fields stay
    // set and the rest stay unset, so the fragment is left part-filled.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Sets only the field; nothing here registers the fragment with the bus.
   */
  public static void injectBus(VoucherSettingDetailV2Fragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(VoucherSettingDetailV2Fragment instance,
      VoucherSettingDetailV2Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferencesHelper(VoucherSettingDetailV2Fragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
