/*
 * Builds SearchSelfPresenter objects for Dagger, one new presenter per get(), from the DataManager
 * and Context providers passed to create(). SelfOrderActivity receives such a presenter as its
 * searchPresenter, which the self-order product pages call to load their products.
 */
package vn.lordarel.cashiers.ui.searchself;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SearchSelfPresenter_Factory implements Factory<SearchSelfPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public SearchSelfPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SearchSelfPresenter get() {
    // No presenter is cached here.
    return new SearchSelfPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static SearchSelfPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new SearchSelfPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
