/*
 * Builds TableOverallPresenter instances from a DataManager, a PreferencesHelper and a Context
 * drawn from providers.
 */
package vn.lordarel.cashiers.ui.edit.table.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class TableOverallPresenter_Factory implements Factory<TableOverallPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  /**
   * Keeps the providers for later; nothing is fetched during construction.
   */
  public TableOverallPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public TableOverallPresenter get() {
    return new TableOverallPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  /**
   * Static factory method with the same parameters as the constructor.
   */
  public static TableOverallPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new TableOverallPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
