/*
 * Builds PartnerV2Presenter from four providers: DataManager, DatabaseHelper, PreferencesHelper
 * and Context. Each get draws one value from every provider and passes them to the constructor in
 * that order, so each call makes a new presenter. PartnerV2Activity receives its presenter this
 * way, through its injector.
 */
package vn.lordarel.cashiers.ui.partnerV2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class PartnerV2Presenter_Factory implements Factory<PartnerV2Presenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public PartnerV2Presenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public PartnerV2Presenter get() {
    // Unlike the other partner presenters here, this one also takes a DatabaseHelper, passed
    // second, between the data manager and the preferences.
    return new PartnerV2Presenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static PartnerV2Presenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new PartnerV2Presenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
