/*
 * Builds a new AddNewPriceListPresenter on each get() from a DataManager and a Context drawn from
 * its two providers, in the order the presenter's constructor takes them; nothing is cached here.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class AddNewPriceListPresenter_Factory implements Factory<AddNewPriceListPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public AddNewPriceListPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public AddNewPriceListPresenter get() {
    return new AddNewPriceListPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  /**
   * Static form of the constructor; returns an equivalent factory.
   */
  public static AddNewPriceListPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new AddNewPriceListPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
