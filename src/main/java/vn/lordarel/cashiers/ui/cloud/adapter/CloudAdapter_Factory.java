/*
 * Supplies Dagger with CloudAdapter instances in two steps. The Activity goes to the constructor,
 * and the PreferencesHelper is then set into the adapter's field through
 * CloudAdapter_MembersInjector.
 */
package vn.lordarel.cashiers.ui.cloud.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CloudAdapter_Factory implements Factory<CloudAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public CloudAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  /**
   * The constructor runs before the injected PreferencesHelper is assigned, so it cannot see that
   * value.
   */
  @Override
  public CloudAdapter get() {
    CloudAdapter instance = new CloudAdapter(activityProvider.get());
    CloudAdapter_MembersInjector.injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    return instance;
  }

  public static CloudAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new CloudAdapter_Factory(activityProvider, mPreferencesHelperProvider);
  }

  /**
   * Builds an adapter from the Activity alone and injects no PreferencesHelper, so the caller has
   * to supply it.
   */
  public static CloudAdapter newCloudAdapter(Activity activity) {
    return new CloudAdapter(activity);
  }
}
