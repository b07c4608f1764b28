/*
 * Creates an OrderStockDetailAdapter from the activity each time Dagger asks. The adapter has no
 * injected fields, so construction alone completes it.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderStockDetailAdapter_Factory implements Factory<OrderStockDetailAdapter> {
  private final Provider<Activity> activityProvider;

  public OrderStockDetailAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public OrderStockDetailAdapter get() {
    // The returned adapter has no line delegate registered until setListener is called on it.
    return new OrderStockDetailAdapter(activityProvider.get());
  }

  public static OrderStockDetailAdapter_Factory create(Provider<Activity> activityProvider) {
    return new OrderStockDetailAdapter_Factory(activityProvider);
  }
}
