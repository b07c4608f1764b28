package vn.lordarel.cashiers.ui.inventoryv2.adapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryDetailAdapter_Factory implements Factory<InventoryDetailAdapter> {
  public InventoryDetailAdapter_Factory() {
  }

  @Override
  public InventoryDetailAdapter get() {
    return new InventoryDetailAdapter();
  }

  public static InventoryDetailAdapter_Factory create() {
    return new InventoryDetailAdapter_Factory();
  }
}
