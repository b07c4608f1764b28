/*
 * Supplies InventoryDetailAdapter instances to Dagger: each get() asks the Activity provider and
 * constructs a new adapter around that activity, caching nothing. create only wraps the provider.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryDetailAdapter_Factory implements Factory<InventoryDetailAdapter> {
  private final Provider<Activity> mActivityProvider;

  public InventoryDetailAdapter_Factory(Provider<Activity> mActivityProvider) {
    this.mActivityProvider = mActivityProvider;
  }

  @Override
  public InventoryDetailAdapter get() {
    return new InventoryDetailAdapter(mActivityProvider.get());
  }

  public static InventoryDetailAdapter_Factory create(Provider<Activity> mActivityProvider) {
    return new InventoryDetailAdapter_Factory(mActivityProvider);
  }
}
