/*
 * Builds a ShopPresenter from a data manager, a database helper and a Context, fetched from
 * providers only when get is called. The constructor and create just store the three providers.
 */
package vn.lordarel.cashiers.ui.main.fragment.shop;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class ShopPresenter_Factory implements Factory<ShopPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  public ShopPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopPresenter get() {
    // Arguments are fetched in constructor order on every call, so each get returns a new
    // presenter built from the values the providers return at that moment.
    return new ShopPresenter(dataManagerProvider.get(), databaseHelperProvider.get(), contextProvider.get());
  }

  public static ShopPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    return new ShopPresenter_Factory(dataManagerProvider, databaseHelperProvider, contextProvider);
  }
}
