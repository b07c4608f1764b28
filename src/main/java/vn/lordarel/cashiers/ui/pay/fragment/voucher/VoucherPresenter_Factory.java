/*
 * Builds VoucherPresenter, which needs both a DataManager and a PreferencesHelper. The constructor
 * only stores their providers. Each get() takes one of each and passes them, in that order, to a
 * new presenter.
 */
package vn.lordarel.cashiers.ui.pay.fragment.voucher;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class VoucherPresenter_Factory implements Factory<VoucherPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public VoucherPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public VoucherPresenter get() {
    return new VoucherPresenter(dataManagerProvider.get(), mPreferencesHelperProvider.get());
  }

  /**
   * A static entry point that takes the same two providers. It only wraps them, so no presenter
   * exists until get() runs.
   */
  public static VoucherPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new VoucherPresenter_Factory(dataManagerProvider, mPreferencesHelperProvider);
  }
}
