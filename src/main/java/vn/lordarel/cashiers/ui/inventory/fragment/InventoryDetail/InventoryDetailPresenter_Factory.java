/*
 * Builds an InventoryDetailPresenter on each get() from a DataManager provider and a Context
 * provider. The constructor and create only keep them.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryDetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class InventoryDetailPresenter_Factory implements Factory<InventoryDetailPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  private final Provider<Context> mContextProvider;

  public InventoryDetailPresenter_Factory(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InventoryDetailPresenter get() {
    // A new presenter is made on each call, with DataManager first and context second.
    return new InventoryDetailPresenter(mDatamanagerProvider.get(), mContextProvider.get());
  }

  public static InventoryDetailPresenter_Factory create(Provider<DataManager> mDatamanagerProvider,
      Provider<Context> mContextProvider) {
    return new InventoryDetailPresenter_Factory(mDatamanagerProvider, mContextProvider);
  }
}
