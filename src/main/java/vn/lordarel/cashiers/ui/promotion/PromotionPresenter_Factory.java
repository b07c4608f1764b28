/*
 * Builds a PromotionPresenter on each get call, passing it the DataManager that the stored
 * provider returns at that moment. create is a static way to wrap a provider in the factory.
 */
package vn.lordarel.cashiers.ui.promotion;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PromotionPresenter_Factory implements Factory<PromotionPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PromotionPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PromotionPresenter get() {
    // A new presenter is built on every call; any sharing of instances depends on the scope of
    // whoever calls get.
    return new PromotionPresenter(mDataManagerProvider.get());
  }

  public static PromotionPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new PromotionPresenter_Factory(mDataManagerProvider);
  }
}
