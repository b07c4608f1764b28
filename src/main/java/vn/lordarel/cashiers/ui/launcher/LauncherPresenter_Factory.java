/*
 * Dagger factory for LauncherPresenter. Every get() asks its four providers for values in the
 * order data manager, preferences helper, database helper, context, and passes them positionally
 * to a newly built presenter. Nothing is cached, so repeated calls build repeated presenters.
 */
package vn.lordarel.cashiers.ui.launcher;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class LauncherPresenter_Factory implements Factory<LauncherPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  public LauncherPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Some provider fields carry an m prefix and some do not, but only the argument positions matter
   * here. Those positions must match the LauncherPresenter constructor.
   */
  @Override
  public LauncherPresenter get() {
    return new LauncherPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), databaseHelperProvider.get(), contextProvider.get());
  }

  public static LauncherPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    return new LauncherPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, databaseHelperProvider, contextProvider);
  }
}
