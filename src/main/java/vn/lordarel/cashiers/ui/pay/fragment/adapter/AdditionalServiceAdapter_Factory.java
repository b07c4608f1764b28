/*
 * Supplies AdditionalServiceAdapter objects to Dagger. Each get() call builds a new adapter around
 * the Activity that the stored provider returns at that moment, and no adapter is kept between
 * calls.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdditionalServiceAdapter_Factory implements Factory<AdditionalServiceAdapter> {
  private final Provider<Activity> activityProvider;

  public AdditionalServiceAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public AdditionalServiceAdapter get() {
    return new AdditionalServiceAdapter(activityProvider.get());
  }

  public static AdditionalServiceAdapter_Factory create(Provider<Activity> activityProvider) {
    return new AdditionalServiceAdapter_Factory(activityProvider);
  }
}
