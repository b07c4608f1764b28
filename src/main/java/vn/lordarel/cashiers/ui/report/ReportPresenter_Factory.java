/*
 * Builds ReportPresenter instances for Dagger from one DataManager provider and two
 * PreferencesHelper providers. Each get() asks all three providers again and passes the results in
 * constructor order to a new presenter.
 */
package vn.lordarel.cashiers.ui.report;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  /**
   * Same type as mPreferencesHelperProvider, so nothing but argument position tells the two apart.
   */
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ReportPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public ReportPresenter get() {
    // The two PreferencesHelper values fill the presenter's second and third parameters in exactly
    // this order; swapping the providers at create swaps which parameter each one feeds.
    return new ReportPresenter(dataManagerProvider.get(), mPreferencesHelperProvider.get(), preferencesHelperProvider.get());
  }

  public static ReportPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ReportPresenter_Factory(dataManagerProvider, mPreferencesHelperProvider, preferencesHelperProvider);
  }
}
