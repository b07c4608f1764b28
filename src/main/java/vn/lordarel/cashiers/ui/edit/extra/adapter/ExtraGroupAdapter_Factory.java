/*
 * Makes a new ExtraGroupAdapter on every get(), from the provider's current Activity. The
 * chosen-chip position lives inside the adapter, so each new instance starts with its current
 * position at zero.
 */
package vn.lordarel.cashiers.ui.edit.extra.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtraGroupAdapter_Factory implements Factory<ExtraGroupAdapter> {
  private final Provider<Activity> activityProvider;

  public ExtraGroupAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ExtraGroupAdapter get() {
    return new ExtraGroupAdapter(activityProvider.get());
  }

  public static ExtraGroupAdapter_Factory create(Provider<Activity> activityProvider) {
    return new ExtraGroupAdapter_Factory(activityProvider);
  }
}
