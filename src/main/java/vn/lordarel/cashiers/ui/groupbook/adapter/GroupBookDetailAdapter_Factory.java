/*
 * Builds a GroupBookDetailAdapter around an Activity. Every get constructs a new adapter with the
 * Activity its provider returns at that moment.
 */
package vn.lordarel.cashiers.ui.groupbook.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupBookDetailAdapter_Factory implements Factory<GroupBookDetailAdapter> {
  private final Provider<Activity> activityProvider;

  public GroupBookDetailAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupBookDetailAdapter get() {
    return new GroupBookDetailAdapter(activityProvider.get());
  }

  /**
   * Static entry that only wraps the provider; no adapter exists until get is called.
   */
  public static GroupBookDetailAdapter_Factory create(Provider<Activity> activityProvider) {
    return new GroupBookDetailAdapter_Factory(activityProvider);
  }
}
