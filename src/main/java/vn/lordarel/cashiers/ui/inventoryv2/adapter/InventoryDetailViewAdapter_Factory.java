/*
 * Supplies InventoryDetailViewAdapter instances to Dagger: each get() asks the Activity provider
 * and calls the constructor, so every call builds a new adapter, which has no row delegates until
 * setAdapter runs.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InventoryDetailViewAdapter_Factory implements Factory<InventoryDetailViewAdapter> {
  private final Provider<Activity> activityProvider;

  public InventoryDetailViewAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public InventoryDetailViewAdapter get() {
    return new InventoryDetailViewAdapter(activityProvider.get());
  }

  public static InventoryDetailViewAdapter_Factory create(Provider<Activity> activityProvider) {
    return new InventoryDetailViewAdapter_Factory(activityProvider);
  }
}
