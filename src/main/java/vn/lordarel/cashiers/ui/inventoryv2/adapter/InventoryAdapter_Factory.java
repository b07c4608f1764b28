/*
 * Builds the inventoryv2 InventoryAdapter in two steps on each get(). It calls the constructor
 * with the Activity, then sets mPreferencesHelper through InventoryAdapter_MembersInjector.
 * newInventoryAdapter only runs the constructor.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InventoryAdapter_Factory implements Factory<InventoryAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public InventoryAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public InventoryAdapter get() {
    // Constructor injection comes first: the adapter needs the Activity to exist at all.
    InventoryAdapter instance = new InventoryAdapter(activityProvider.get());
    // The preferences helper is written after construction. Code inside the adapter's constructor
    // therefore cannot use it yet.
    InventoryAdapter_MembersInjector.injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    return instance;
  }

  public static InventoryAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new InventoryAdapter_Factory(activityProvider, mPreferencesHelperProvider);
  }

  /**
   * Returns an adapter built from the Activity alone. This method does not assign
   * mPreferencesHelper.
   */
  public static InventoryAdapter newInventoryAdapter(Activity activity) {
    return new InventoryAdapter(activity);
  }
}
