/*
 * Builds a GroupBookAdapter around an Activity. Every get makes a new adapter with the Activity
 * the provider returns at that call.
 */
package vn.lordarel.cashiers.ui.groupbook.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupBookAdapter_Factory implements Factory<GroupBookAdapter> {
  private final Provider<Activity> activityProvider;

  public GroupBookAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public GroupBookAdapter get() {
    return new GroupBookAdapter(activityProvider.get());
  }

  /**
   * Static entry that only wraps the provider; no adapter exists until get is called.
   */
  public static GroupBookAdapter_Factory create(Provider<Activity> activityProvider) {
    return new GroupBookAdapter_Factory(activityProvider);
  }
}
