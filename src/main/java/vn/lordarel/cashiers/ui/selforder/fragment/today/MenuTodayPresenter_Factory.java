/*
 * Builds MenuTodayPresenter instances for Dagger from providers of the DataManager, a
 * DatabaseHelper and a Context, all stored at construction. get() asks all three again on every
 * call and passes the results in constructor order. create only wraps the constructor.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.today;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class MenuTodayPresenter_Factory implements Factory<MenuTodayPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  public MenuTodayPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MenuTodayPresenter get() {
    // Nothing is cached: two get() calls produce two distinct presenters.
    return new MenuTodayPresenter(dataManagerProvider.get(), databaseHelperProvider.get(), contextProvider.get());
  }

  public static MenuTodayPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    return new MenuTodayPresenter_Factory(dataManagerProvider, databaseHelperProvider, contextProvider);
  }
}
