/*
 * Builds an InventoryListPresenter for Dagger, passing the DataManager and the Context from their
 * providers to its constructor in that order. get() creates a new presenter on every call and
 * caches nothing. create pairs the two providers into a factory.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class InventoryListPresenter_Factory implements Factory<InventoryListPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public InventoryListPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InventoryListPresenter get() {
    return new InventoryListPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static InventoryListPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new InventoryListPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
