/*
 * Builds OrderStockEditChoosePresenter for Dagger from providers of DataManager, PreferencesHelper
 * and Context, which the constructor receives in that order.
 * OrderStockEditChooseFragment_MembersInjector imports the presenter from this package.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class OrderStockEditChoosePresenter_Factory implements Factory<OrderStockEditChoosePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<Context> mContextProvider;

  public OrderStockEditChoosePresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Each call gives a new presenter from fresh provider calls; reuse across fragments depends on
   * how the component scopes this factory.
   */
  @Override
  public OrderStockEditChoosePresenter get() {
    return new OrderStockEditChoosePresenter(mDataManagerProvider.get(), mPreferencesHelperProvider.get(), mContextProvider.get());
  }

  public static OrderStockEditChoosePresenter_Factory create(
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider, Provider<Context> mContextProvider) {
    return new OrderStockEditChoosePresenter_Factory(mDataManagerProvider, mPreferencesHelperProvider, mContextProvider);
  }
}
