/*
 * Makes GroupAdapterV2 objects in two steps: it constructs the adapter with the Activity, then
 * sets its PreferencesHelper field through GroupAdapterV2_MembersInjector. get() does both steps
 * on each call. newGroupAdapterV2 only constructs, which leaves the preferences field unset.
 */
package vn.lordarel.cashiers.ui.main.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class GroupAdapterV2_Factory implements Factory<GroupAdapterV2> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public GroupAdapterV2_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public GroupAdapterV2 get() {
    // The field is written after the constructor returns, so code that runs during construction
    // runs before the PreferencesHelper is set.
    GroupAdapterV2 instance = new GroupAdapterV2(activityProvider.get());
    GroupAdapterV2_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static GroupAdapterV2_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new GroupAdapterV2_Factory(activityProvider, preferencesHelperProvider);
  }

  public static GroupAdapterV2 newGroupAdapterV2(Activity activity) {
    return new GroupAdapterV2(activity);
  }
}
