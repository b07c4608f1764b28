/*
 * Builds an OrderStockAdapter in two steps. The constructor receives the activity, and then the
 * preferences helper is written into a field through OrderStockAdapter_MembersInjector.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class OrderStockAdapter_Factory implements Factory<OrderStockAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public OrderStockAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public OrderStockAdapter get() {
    // The adapter briefly exists without mPreferencesHelper, but nothing else runs between these
    // lines, so callers of get() receive it with both values set.
    OrderStockAdapter instance = new OrderStockAdapter(activityProvider.get());
    OrderStockAdapter_MembersInjector.injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    return instance;
  }

  public static OrderStockAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new OrderStockAdapter_Factory(activityProvider, mPreferencesHelperProvider);
  }

  /**
   * Constructs the adapter with the activity only. The result's mPreferencesHelper stays unset
   * until a caller injects it separately.
   */
  public static OrderStockAdapter newOrderStockAdapter(Activity activity) {
    return new OrderStockAdapter(activity);
  }
}
