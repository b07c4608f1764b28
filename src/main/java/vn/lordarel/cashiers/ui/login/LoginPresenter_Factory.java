/*
 * Dagger factory for LoginPresenter. get() asks its four providers for values in the order data
 * manager, database helper, preferences helper, context, and builds a new presenter from them on
 * each call. Database comes before preferences here, which is the reverse of the launcher
 * factory's order.
 */
package vn.lordarel.cashiers.ui.login;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public LoginPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * The positional arguments must match LoginPresenter's constructor. DatabaseHelper and
   * PreferencesHelper are different types, so a mix-up would fail to compile rather than silently
   * swap them.
   */
  @Override
  public LoginPresenter get() {
    return new LoginPresenter(dataManagerProvider.get(), mDatabaseHelperProvider.get(), mPreferencesHelperProvider.get(), contextProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> contextProvider) {
    return new LoginPresenter_Factory(dataManagerProvider, mDatabaseHelperProvider, mPreferencesHelperProvider, contextProvider);
  }
}
