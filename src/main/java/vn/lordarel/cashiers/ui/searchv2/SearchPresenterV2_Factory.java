/*
 * Builds SearchPresenterV2 objects for Dagger. create() keeps the DataManager and Context
 * providers, and each get() constructs a fresh presenter from new draws of both, so this class
 * holds no presenter between calls.
 */
package vn.lordarel.cashiers.ui.searchv2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SearchPresenterV2_Factory implements Factory<SearchPresenterV2> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public SearchPresenterV2_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SearchPresenterV2 get() {
    // Argument order is DataManager, then Context.
    return new SearchPresenterV2(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static SearchPresenterV2_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new SearchPresenterV2_Factory(mDataManagerProvider, mContextProvider);
  }
}
