/*
 * Builds OrderStockEPresenter instances for Dagger from providers of DataManager,
 * PreferencesHelper and Context, passed to the constructor in that order.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class OrderStockEPresenter_Factory implements Factory<OrderStockEPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public OrderStockEPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Every get() makes a new presenter and calls all three providers again; nothing is cached here,
   * so whether a screen gets the same presenter twice depends on the component's scoping.
   */
  @Override
  public OrderStockEPresenter get() {
    return new OrderStockEPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static OrderStockEPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new OrderStockEPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
