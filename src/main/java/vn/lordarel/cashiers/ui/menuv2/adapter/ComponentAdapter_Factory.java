/*
 * Creates a ComponentAdapter from the Activity provider, which is resolved in get() and passed to
 * the constructor. get() does not call setAdapter(), so registering the row delegate is left to
 * the caller.
 */
package vn.lordarel.cashiers.ui.menuv2.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentAdapter_Factory implements Factory<ComponentAdapter> {
  private final Provider<Activity> activityProvider;

  public ComponentAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ComponentAdapter get() {
    return new ComponentAdapter(activityProvider.get());
  }

  public static ComponentAdapter_Factory create(Provider<Activity> activityProvider) {
    return new ComponentAdapter_Factory(activityProvider);
  }
}
