/*
 * Produces TablePresenter instances from a DataManager, a PreferencesHelper and a Context, each
 * taken from its own provider.
 */
package vn.lordarel.cashiers.ui.edit.table;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class TablePresenter_Factory implements Factory<TablePresenter> {
  /**
   * The providers are final, so a factory's providers never change after construction.
   */
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public TablePresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public TablePresenter get() {
    return new TablePresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  /**
   * Static wrapper around the constructor; the providers are kept, not read.
   */
  public static TablePresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new TablePresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
