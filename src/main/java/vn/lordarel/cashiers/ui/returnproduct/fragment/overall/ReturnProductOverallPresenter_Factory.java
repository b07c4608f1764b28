/*
 * Constructs a ReturnProductOverallPresenter from its two providers on every get, DataManager
 * first and Context second.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class ReturnProductOverallPresenter_Factory implements Factory<ReturnProductOverallPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public ReturnProductOverallPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReturnProductOverallPresenter get() {
    // Nothing is cached: every call yields a distinct presenter, with both providers read again.
    return new ReturnProductOverallPresenter(mDataManagerProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that only stores the providers; none is read until get.
   */
  public static ReturnProductOverallPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider, Provider<Context> contextProvider) {
    return new ReturnProductOverallPresenter_Factory(mDataManagerProvider, contextProvider);
  }
}
