/*
 * Makes a new ProductChooseAdapter on every get(), from the provider's current Activity. The
 * adapter's register-once guard is per instance, so each new instance adds its own delegate on its
 * first setListener call.
 */
package vn.lordarel.cashiers.ui.edit.extra.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductChooseAdapter_Factory implements Factory<ProductChooseAdapter> {
  private final Provider<Activity> activityProvider;

  public ProductChooseAdapter_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ProductChooseAdapter get() {
    return new ProductChooseAdapter(activityProvider.get());
  }

  public static ProductChooseAdapter_Factory create(Provider<Activity> activityProvider) {
    return new ProductChooseAdapter_Factory(activityProvider);
  }
}
