/*
 * Produces an OrderStockListPresenter for Dagger from a data manager and a context, both read from
 * their providers only when get() runs.
 */
package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class OrderStockListPresenter_Factory implements Factory<OrderStockListPresenter> {
  private final Provider<DataManager> mdatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public OrderStockListPresenter_Factory(Provider<DataManager> mdatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mdatamanagerProvider = mdatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public OrderStockListPresenter get() {
    // Each call constructs a distinct presenter, and the factory keeps nothing from an earlier
    // call.
    return new OrderStockListPresenter(mdatamanagerProvider.get(), mContextProvider.get());
  }

  public static OrderStockListPresenter_Factory create(Provider<DataManager> mdatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new OrderStockListPresenter_Factory(mdatamanagerProvider, mContextProvider);
  }
}
