/*
 * Creates SearchOneProductPresenter objects for Dagger from a DataManager provider and a Context
 * provider. create() stores the two providers, and each get() builds a new presenter by asking
 * both providers again, so nothing is reused between calls unless the providers themselves return
 * shared objects.
 */
package vn.lordarel.cashiers.ui.searchoneproduct;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SearchOneProductPresenter_Factory implements Factory<SearchOneProductPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public SearchOneProductPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SearchOneProductPresenter get() {
    // Constructor arguments go DataManager first, then Context.
    return new SearchOneProductPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static SearchOneProductPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new SearchOneProductPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
