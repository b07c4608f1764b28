/*
 * Builds VatDiscountPresenter on demand. Each get() draws a DataManager from the stored provider
 * and constructs a new presenter with it. create() only wraps the provider and builds nothing yet.
 */
package vn.lordarel.cashiers.ui.pay.fragment.vatdiscount;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class VatDiscountPresenter_Factory implements Factory<VatDiscountPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public VatDiscountPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public VatDiscountPresenter get() {
    return new VatDiscountPresenter(mDataManagerProvider.get());
  }

  public static VatDiscountPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new VatDiscountPresenter_Factory(mDataManagerProvider);
  }
}
