/*
 * Injects a VoucherFragment with its voucher list adapter, its presenter and a PreferencesHelper
 * kept in mPreferencesHelper. injectMembers draws one value from each Provider, in the order
 * adapter, presenter, preferences. Each value goes to the static setter for its field, which
 * assigns it directly.
 */
package vn.lordarel.cashiers.ui.pay.fragment.voucher;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherAdapter;

public final class VoucherFragment_MembersInjector implements MembersInjector<VoucherFragment> {
  private final Provider<VoucherAdapter> adapterProvider;

  private final Provider<VoucherPresenter> presenterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public VoucherFragment_MembersInjector(Provider<VoucherAdapter> adapterProvider,
      Provider<VoucherPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<VoucherFragment> create(Provider<VoucherAdapter> adapterProvider,
      Provider<VoucherPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new VoucherFragment_MembersInjector(adapterProvider, presenterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(VoucherFragment instance) {
    // Every get() happens at injection time, so if the providers build their objects fresh, each
    // injected fragment gets a new adapter and presenter.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectAdapter(VoucherFragment instance, VoucherAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(VoucherFragment instance, VoucherPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMPreferencesHelper(VoucherFragment instance,
      PreferencesHelper mPreferencesHelper) {
    // The field is assigned by name, so renaming mPreferencesHelper in VoucherFragment, or making
    // it private, breaks this line.
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
