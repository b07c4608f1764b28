/*
 * Builds a ProductOfPriceBookPresenter from three stored providers: a Context, a DataManager and a
 * DatabaseHelper. create and the constructor only keep the providers. Each get call reads all
 * three providers and constructs a new presenter.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class ProductOfPriceBookPresenter_Factory implements Factory<ProductOfPriceBookPresenter> {
  private final Provider<Context> mContextProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  public ProductOfPriceBookPresenter_Factory(Provider<Context> mContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider) {
    this.mContextProvider = mContextProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
  }

  @Override
  public ProductOfPriceBookPresenter get() {
    // The argument order must match the presenter's constructor: context, data manager, then
    // database helper. The providers are read at this point, not when the factory is built.
    return new ProductOfPriceBookPresenter(mContextProvider.get(), mDataManagerProvider.get(), mDatabaseHelperProvider.get());
  }

  public static ProductOfPriceBookPresenter_Factory create(Provider<Context> mContextProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider) {
    return new ProductOfPriceBookPresenter_Factory(mContextProvider, mDataManagerProvider, mDatabaseHelperProvider);
  }
}
