/*
 * Creates PriceBookV2Presenter objects. get() draws a DataManager, DatabaseHelper,
 * PreferencesHelper and Context from its four providers and passes them to the presenter's
 * constructor in that order. It caches nothing, so every get() yields a new presenter built from
 * whatever the providers return at that moment.
 */
package vn.lordarel.cashiers.ui.pricebookV2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class PriceBookV2Presenter_Factory implements Factory<PriceBookV2Presenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  /**
   * Which Context this is, application or activity, is decided by the provider.
   */
  private final Provider<Context> mContextProvider;

  public PriceBookV2Presenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public PriceBookV2Presenter get() {
    // The argument order must match the presenter constructor's parameter order; all four types
    // differ, so a mismatch fails to compile rather than swapping values.
    return new PriceBookV2Presenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static PriceBookV2Presenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new PriceBookV2Presenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
