/*
 * Builds SupplierAdapter objects in two steps: the constructor takes the Activity, and then
 * preferencesHelper is assigned as a field through SupplierAdapter_MembersInjector.
 */
package vn.lordarel.cashiers.ui.supplier.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SupplierAdapter_Factory implements Factory<SupplierAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SupplierAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public SupplierAdapter get() {
    // preferencesHelper is still unset while the constructor runs, so the constructor cannot use
    // it.
    SupplierAdapter instance = new SupplierAdapter(activityProvider.get());
    SupplierAdapter_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static SupplierAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SupplierAdapter_Factory(activityProvider, preferencesHelperProvider);
  }

  /**
   * This only constructs the adapter; the caller has to set preferencesHelper itself, for example
   * with SupplierAdapter_MembersInjector.injectPreferencesHelper.
   */
  public static SupplierAdapter newSupplierAdapter(Activity activity) {
    return new SupplierAdapter(activity);
  }
}
