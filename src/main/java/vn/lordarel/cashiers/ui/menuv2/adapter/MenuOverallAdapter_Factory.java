/*
 * Builds MenuOverallAdapter objects in two steps. get() constructs one with the provided Activity,
 * then sets its preferencesHelper through MenuOverallAdapter_MembersInjector before returning it.
 */
package vn.lordarel.cashiers.ui.menuv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class MenuOverallAdapter_Factory implements Factory<MenuOverallAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MenuOverallAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public MenuOverallAdapter get() {
    MenuOverallAdapter instance = new MenuOverallAdapter(activityProvider.get());
    // Field injection follows construction, so the adapter's constructor cannot use
    // preferencesHelper.
    MenuOverallAdapter_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static MenuOverallAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MenuOverallAdapter_Factory(activityProvider, preferencesHelperProvider);
  }

  /**
   * Skips field injection: the adapter returned here has no preferencesHelper until a caller sets
   * it, for example through injectPreferencesHelper.
   */
  public static MenuOverallAdapter newMenuOverallAdapter(Activity activity) {
    return new MenuOverallAdapter(activity);
  }
}
