/*
 * Builds an InventoryListPresenter on each get() from a DataManager provider and a Context
 * provider. The constructor and create only store them.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryList;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class InventoryListPresenter_Factory implements Factory<InventoryListPresenter> {
  private final Provider<DataManager> mdatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public InventoryListPresenter_Factory(Provider<DataManager> mdatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mdatamanagerProvider = mdatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InventoryListPresenter get() {
    // Every call creates a new presenter, with DataManager first and context second.
    return new InventoryListPresenter(mdatamanagerProvider.get(), mContextProvider.get());
  }

  public static InventoryListPresenter_Factory create(Provider<DataManager> mdatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new InventoryListPresenter_Factory(mdatamanagerProvider, mContextProvider);
  }
}
