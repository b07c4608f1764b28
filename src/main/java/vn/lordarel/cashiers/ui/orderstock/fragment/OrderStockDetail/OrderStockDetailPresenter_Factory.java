/*
 * Builds an OrderStockDetailPresenter from a data manager and a context whenever Dagger asks for
 * one. The two providers are stored at construction and are read only inside get().
 */
package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class OrderStockDetailPresenter_Factory implements Factory<OrderStockDetailPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public OrderStockDetailPresenter_Factory(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public OrderStockDetailPresenter get() {
    // Nothing is cached in the factory, so each call returns a distinct presenter built from
    // whatever the providers give at that moment.
    return new OrderStockDetailPresenter(mDatamanagerProvider.get(), mContextProvider.get());
  }

  public static OrderStockDetailPresenter_Factory create(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new OrderStockDetailPresenter_Factory(mDatamanagerProvider, mContextProvider);
  }
}
