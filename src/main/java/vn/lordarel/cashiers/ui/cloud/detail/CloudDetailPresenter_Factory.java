/*
 * Hands Dagger new CloudDetailPresenter objects. The three providers passed to create or the
 * constructor are kept in fields, and get() reads a DataManager, a PreferencesHelper and a Context
 * from them, in the order the presenter's constructor takes them.
 */
package vn.lordarel.cashiers.ui.cloud.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudDetailPresenter_Factory implements Factory<CloudDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public CloudDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Nothing is cached: each call constructs another presenter and asks all three providers again,
   * so any sharing of the dependencies comes from the providers.
   */
  @Override
  public CloudDetailPresenter get() {
    return new CloudDetailPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static CloudDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new CloudDetailPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
