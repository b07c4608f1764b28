/*
 * Hands Dagger a new OrderStockPresenter each time one is asked for. The three providers are
 * stored and not read until get() runs. Each call then takes one value from each provider and
 * passes them to the constructor, so whether presenters share a data manager, preferences helper
 * or context depends on how those providers are bound.
 */
package vn.lordarel.cashiers.ui.orderstock;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class OrderStockPresenter_Factory implements Factory<OrderStockPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public OrderStockPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public OrderStockPresenter get() {
    // Java evaluates arguments left to right, so the data manager is fetched first, then the
    // preferences helper, then the context.
    return new OrderStockPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static OrderStockPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new OrderStockPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
