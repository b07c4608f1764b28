/*
 * Supplies Dagger with CloudDetailAdapter instances. The Activity is passed to the constructor,
 * and CloudDetailAdapter_MembersInjector then assigns the PreferencesHelper to the adapter's
 * preferencesHelper field.
 */
package vn.lordarel.cashiers.ui.cloud.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudDetailAdapter_Factory implements Factory<CloudDetailAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public CloudDetailAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Construction comes first and field injection second, so the constructor runs before the
   * injected PreferencesHelper is set; each call gives a new adapter.
   */
  @Override
  public CloudDetailAdapter get() {
    CloudDetailAdapter instance = new CloudDetailAdapter(activityProvider.get());
    CloudDetailAdapter_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static CloudDetailAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new CloudDetailAdapter_Factory(activityProvider, preferencesHelperProvider);
  }

  /**
   * Constructs the adapter from the Activity only and injects nothing, which leaves
   * preferencesHelper for the caller to set.
   */
  public static CloudDetailAdapter newCloudDetailAdapter(Activity activity) {
    return new CloudDetailAdapter(activity);
  }
}
