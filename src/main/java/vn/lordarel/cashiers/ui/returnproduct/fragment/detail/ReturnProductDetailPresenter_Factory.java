/*
 * Builds ReturnProductDetailPresenter objects for injection from a DataManager provider and a
 * Context provider. They are passed to the constructor in that order.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ReturnProductDetailPresenter_Factory implements Factory<ReturnProductDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public ReturnProductDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReturnProductDetailPresenter get() {
    // Each get asks both providers again and returns a new presenter; nothing is kept between
    // calls.
    return new ReturnProductDetailPresenter(mDataManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static wrapper around the constructor that reads neither provider.
   */
  public static ReturnProductDetailPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider, Provider<Context> contextProvider) {
    return new ReturnProductDetailPresenter_Factory(mDataManagerProvider, contextProvider);
  }
}
