/*
 * Supplies OrderWaitePresenter instances built from a data manager, a local database helper and a
 * context. The providers are stored at construction and read only when get() runs.
 */
package vn.lordarel.cashiers.ui.orderwaite;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class OrderWaitePresenter_Factory implements Factory<OrderWaitePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * Gives the presenter the local DatabaseHelper. The other presenter factories here take a data
   * manager and a context, and some also take a preferences helper.
   */
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<Context> contextProvider;

  public OrderWaitePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrderWaitePresenter get() {
    // Constructs a new presenter per call, with arguments fetched in order: data manager, database
    // helper, context.
    return new OrderWaitePresenter(dataManagerProvider.get(), databaseHelperProvider.get(), contextProvider.get());
  }

  public static OrderWaitePresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<DatabaseHelper> databaseHelperProvider, Provider<Context> contextProvider) {
    return new OrderWaitePresenter_Factory(dataManagerProvider, databaseHelperProvider, contextProvider);
  }
}
