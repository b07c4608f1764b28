/*
 * Supplies the detailview OrderStockDetailPresenter. Unlike the ui.orderstock.fragment variant,
 * which takes only a data manager and a context, this one also receives the preferences helper.
 * The three providers are stored and read only inside get().
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class OrderStockDetailPresenter_Factory implements Factory<OrderStockDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public OrderStockDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public OrderStockDetailPresenter get() {
    // Returns a new presenter on each call, with arguments fetched in order: data manager,
    // preferences helper, context.
    return new OrderStockDetailPresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static OrderStockDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new OrderStockDetailPresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
