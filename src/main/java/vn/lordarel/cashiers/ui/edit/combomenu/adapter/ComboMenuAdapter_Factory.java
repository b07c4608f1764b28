/*
 * Builds a ComboMenuAdapter on demand. Each get() asks the activity provider for an Activity and
 * passes it to a new adapter, so every call returns a fresh instance. create() only wraps the
 * provider.
 */
package vn.lordarel.cashiers.ui.edit.combomenu.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComboMenuAdapter_Factory implements Factory<ComboMenuAdapter> {
  private final Provider<Activity> activityProvider;

  public ComboMenuAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ComboMenuAdapter get() {
    return new ComboMenuAdapter(activityProvider.get());
  }

  public static ComboMenuAdapter_Factory create(Provider<Activity> activityProvider) {
    return new ComboMenuAdapter_Factory(activityProvider);
  }
}
