/*
 * Fills a VoucherSettingFragment's presenter, adapter and preferences helper fields from the
 * providers given at construction. injectMembers asks each provider once per fragment, in the
 * order presenter, adapter, preferences helper. It hands the values to the static inject methods,
 * which write the fields directly. Those methods can also be called alone to set one field.
 */
package vn.lordarel.cashiers.ui.voucher.voucherlistfragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.voucher.adapter.VoucherSettingAdapter;

public final class VoucherSettingFragment_MembersInjector implements MembersInjector<VoucherSettingFragment> {
  private final Provider<VoucherSettingPresenter> presenterProvider;

  private final Provider<VoucherSettingAdapter> adapterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public VoucherSettingFragment_MembersInjector(Provider<VoucherSettingPresenter> presenterProvider,
      Provider<VoucherSettingAdapter> adapterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<VoucherSettingFragment> create(
      Provider<VoucherSettingPresenter> presenterProvider,
      Provider<VoucherSettingAdapter> adapterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new VoucherSettingFragment_MembersInjector(presenterProvider, adapterProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(VoucherSettingFragment instance) {
    // The fields are set one by one with no rollback. If a provider throws, the fields set before
    // it stay set and the later ones stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPresenter(VoucherSettingFragment instance,
      VoucherSettingPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(VoucherSettingFragment instance, VoucherSettingAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * The direct write compiles only if the fragment's field can be reached from this package.
   */
  public static void injectPreferencesHelper(VoucherSettingFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
