/*
 * Builds a CastFlowListOverAllPresenter for Dagger from two providers, a DataManager and a
 * Context. The static create wraps the providers, and each get() call asks both for a value and
 * passes them to the presenter's constructor in that order.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class CastFlowListOverAllPresenter_Factory implements Factory<CastFlowListOverAllPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public CastFlowListOverAllPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Returns a new presenter on every call, so whether the DataManager and Context are shared
   * depends on what the providers hand back.
   */
  @Override
  public CastFlowListOverAllPresenter get() {
    return new CastFlowListOverAllPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static CastFlowListOverAllPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider, Provider<Context> mContextProvider) {
    return new CastFlowListOverAllPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
