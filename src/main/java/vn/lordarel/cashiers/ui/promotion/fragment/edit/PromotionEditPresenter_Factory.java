/*
 * Builds a PromotionEditPresenter on each get call from the DataManager that the provider returns
 * at that moment. create wraps a provider in a new factory.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.edit;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PromotionEditPresenter_Factory implements Factory<PromotionEditPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PromotionEditPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PromotionEditPresenter get() {
    // Every call constructs a separate presenter; nothing here caches one.
    return new PromotionEditPresenter(mDataManagerProvider.get());
  }

  public static PromotionEditPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new PromotionEditPresenter_Factory(mDataManagerProvider);
  }
}
