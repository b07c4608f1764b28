/*
 * Builds a PromotionOverallPresenter on each get call, using the DataManager that the provider
 * returns at call time. create is the static entry that wraps a provider in the factory.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.overall;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PromotionOverallPresenter_Factory implements Factory<PromotionOverallPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PromotionOverallPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PromotionOverallPresenter get() {
    // Each call yields a new presenter; whether one is shared depends on the scope of the caller.
    return new PromotionOverallPresenter(mDataManagerProvider.get());
  }

  public static PromotionOverallPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new PromotionOverallPresenter_Factory(mDataManagerProvider);
  }
}
