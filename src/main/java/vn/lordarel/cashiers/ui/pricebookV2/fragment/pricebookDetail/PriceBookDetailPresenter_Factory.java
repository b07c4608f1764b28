/*
 * Each get() builds a new PriceBookDetailPresenter from one DataManager taken from the provider;
 * the factory holds only that provider and caches no presenter.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class PriceBookDetailPresenter_Factory implements Factory<PriceBookDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PriceBookDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PriceBookDetailPresenter get() {
    return new PriceBookDetailPresenter(mDataManagerProvider.get());
  }

  /**
   * Static form of the constructor; returns an equivalent factory.
   */
  public static PriceBookDetailPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new PriceBookDetailPresenter_Factory(mDataManagerProvider);
  }
}
