/*
 * Builds SettingPresenter objects for Dagger by constructor injection. The four providers are
 * stored when the factory is made. Every get() call fetches one value from each provider and
 * constructs a fresh presenter, so the factory itself never caches an instance.
 */
package vn.lordarel.cashiers.ui.setting;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public SettingPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingPresenter get() {
    // Arguments go to the SettingPresenter constructor in the order data manager, database helper,
    // preferences helper, context. A provider that throws aborts construction, and nothing is
    // returned.
    return new SettingPresenter(mDataManagerProvider.get(), mDatabaseHelperProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  /**
   * Static counterpart of the constructor.
   */
  public static SettingPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new SettingPresenter_Factory(mDataManagerProvider, mDatabaseHelperProvider, preferencesHelperProvider, contextProvider);
  }
}
