/*
 * Builds PageShopPresenter objects from a DataManager, a DatabaseHelper and a Context, each taken
 * from its own Provider. Nothing is fetched when the factory is constructed or made through
 * create(); the three values are requested only inside get().
 */
package vn.lordarel.cashiers.ui.shop.fragment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class PageShopPresenter_Factory implements Factory<PageShopPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  public PageShopPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call builds a new presenter whose arguments are taken from the providers, in constructor
   * order, at that moment.
   */
  @Override
  public PageShopPresenter get() {
    return new PageShopPresenter(dataManagerProvider.get(), databaseHelperProvider.get(), contextProvider.get());
  }

  public static PageShopPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    return new PageShopPresenter_Factory(dataManagerProvider, databaseHelperProvider, contextProvider);
  }
}
