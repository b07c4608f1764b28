/*
 * Builds an OrderPresenter from a DataManager and a Context. The constructor and create only keep
 * the providers, and both values are fetched when get runs.
 */
package vn.lordarel.cashiers.ui.main.fragment.order;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class OrderPresenter_Factory implements Factory<OrderPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public OrderPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public OrderPresenter get() {
    // Both providers are asked on every call, data manager first, so each get returns a new
    // presenter.
    return new OrderPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static OrderPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new OrderPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
