/*
 * Makes a new ExtraEditOverallAdapter on every get(), from the Activity the provider returns at
 * that moment. The adapter shows no rows until its setListener has registered the row delegate.
 */
package vn.lordarel.cashiers.ui.edit.extra.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtraEditOverallAdapter_Factory implements Factory<ExtraEditOverallAdapter> {
  private final Provider<Activity> activityProvider;

  public ExtraEditOverallAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ExtraEditOverallAdapter get() {
    return new ExtraEditOverallAdapter(activityProvider.get());
  }

  public static ExtraEditOverallAdapter_Factory create(Provider<Activity> activityProvider) {
    return new ExtraEditOverallAdapter_Factory(activityProvider);
  }
}
