/*
 * Dagger factory for KitchenDetailPresenter. Each get() asks the data manager provider and then
 * the context provider for a value, and builds a new presenter from them on every call. create()
 * wraps the constructor.
 */
package vn.lordarel.cashiers.ui.kitchen.fragment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class KitchenDetailPresenter_Factory implements Factory<KitchenDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public KitchenDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * The argument order matches the KitchenDetailPresenter constructor: data manager first, context
   * second.
   */
  @Override
  public KitchenDetailPresenter get() {
    return new KitchenDetailPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static KitchenDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new KitchenDetailPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
