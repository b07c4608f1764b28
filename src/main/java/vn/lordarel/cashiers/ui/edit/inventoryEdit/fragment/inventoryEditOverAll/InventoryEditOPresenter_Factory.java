/*
 * Builds an InventoryEditOPresenter from one data manager provider. Each get() asks that provider
 * once and returns a new presenter, and create simply wraps the provider in a new factory.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class InventoryEditOPresenter_Factory implements Factory<InventoryEditOPresenter> {
  private final Provider<DataManager> mDatamanagerProvider;

  public InventoryEditOPresenter_Factory(Provider<DataManager> mDatamanagerProvider) {
    this.mDatamanagerProvider = mDatamanagerProvider;
  }

  @Override
  public InventoryEditOPresenter get() {
    return new InventoryEditOPresenter(mDatamanagerProvider.get());
  }

  public static InventoryEditOPresenter_Factory create(Provider<DataManager> mDatamanagerProvider) {
    return new InventoryEditOPresenter_Factory(mDatamanagerProvider);
  }
}
