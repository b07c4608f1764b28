/*
 * Builds a CategoryDetailAdapter through its injected constructor and asks the activity provider
 * on every get. Each call returns a new adapter whose setAdapter has not yet run.
 */
package vn.lordarel.cashiers.ui.groupproduct.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryDetailAdapter_Factory implements Factory<CategoryDetailAdapter> {
  private final Provider<Activity> activityProvider;

  public CategoryDetailAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CategoryDetailAdapter get() {
    return new CategoryDetailAdapter(activityProvider.get());
  }

  public static CategoryDetailAdapter_Factory create(Provider<Activity> activityProvider) {
    return new CategoryDetailAdapter_Factory(activityProvider);
  }
}
