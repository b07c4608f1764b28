/*
 * Builds a HistoryAdapter in two steps. First it constructs the adapter with the Activity from its
 * provider. Then it sets the adapter's preferences helper through the static setter of
 * HistoryAdapter_MembersInjector.
 */
package vn.lordarel.cashiers.ui.history.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class HistoryAdapter_Factory implements Factory<HistoryAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public HistoryAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  @Override
  public HistoryAdapter get() {
    // Each call of get builds a new adapter and reads both providers again.
    HistoryAdapter instance = new HistoryAdapter(activityProvider.get());
    HistoryAdapter_MembersInjector.injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    return instance;
  }

  public static HistoryAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new HistoryAdapter_Factory(activityProvider, mPreferencesHelperProvider);
  }

  /**
   * Runs only the constructor, so the preferences helper of the adapter it returns stays unset.
   */
  public static HistoryAdapter newHistoryAdapter(Activity activity) {
    return new HistoryAdapter(activity);
  }
}
