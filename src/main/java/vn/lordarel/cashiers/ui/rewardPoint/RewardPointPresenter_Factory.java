/*
 * Creates RewardPointPresenter objects. Unlike the other presenter factories shown, its
 * constructor takes the Context before the DataManager, and this factory keeps that order.
 */
package vn.lordarel.cashiers.ui.rewardPoint;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class RewardPointPresenter_Factory implements Factory<RewardPointPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public RewardPointPresenter_Factory(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public RewardPointPresenter get() {
    // A new presenter per call, with both providers read each time.
    return new RewardPointPresenter(contextProvider.get(), mDataManagerProvider.get());
  }

  public static RewardPointPresenter_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new RewardPointPresenter_Factory(contextProvider, mDataManagerProvider);
  }
}
