/*
 * Supplies Dagger with CloudPresenter instances built from a DataManager, a PreferencesHelper and
 * a Context. create stores the three providers in a new factory, and get() queries each provider
 * and passes the values to the presenter's constructor in that order.
 */
package vn.lordarel.cashiers.ui.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudPresenter_Factory implements Factory<CloudPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public CloudPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Builds a fresh CloudPresenter on each call and asks the providers again each time, so the
   * providers decide whether the three dependencies are shared.
   */
  @Override
  public CloudPresenter get() {
    return new CloudPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static CloudPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new CloudPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
