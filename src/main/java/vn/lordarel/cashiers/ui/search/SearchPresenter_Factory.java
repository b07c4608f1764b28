/*
 * Creates SearchPresenter objects for Dagger: create() wraps the DataManager and Context
 * providers, and every get() builds a brand-new presenter from them, keeping no instance of its
 * own.
 */
package vn.lordarel.cashiers.ui.search;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public SearchPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SearchPresenter get() {
    // Each call asks both providers again, DataManager first, so whether two presenters share a
    // DataManager depends only on that provider.
    return new SearchPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static SearchPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new SearchPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
