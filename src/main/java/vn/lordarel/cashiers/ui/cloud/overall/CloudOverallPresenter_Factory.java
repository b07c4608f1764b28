/*
 * Creates CloudOverallPresenter objects for Dagger from three providers kept in fields: a
 * DataManager, a PreferencesHelper and a Context. create is the static way to build the factory,
 * and get() pulls one value from each provider and passes them to the presenter's constructor in
 * that order.
 */
package vn.lordarel.cashiers.ui.cloud.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudOverallPresenter_Factory implements Factory<CloudOverallPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public CloudOverallPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Every call returns a different presenter and queries the providers again, so whether the
   * dependencies are shared is up to the providers.
   */
  @Override
  public CloudOverallPresenter get() {
    return new CloudOverallPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static CloudOverallPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new CloudOverallPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
