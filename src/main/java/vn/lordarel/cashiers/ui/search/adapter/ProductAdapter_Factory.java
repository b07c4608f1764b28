/*
 * Hands Dagger a ProductAdapter built in two steps: the Activity goes to the constructor, then the
 * PreferencesHelper is written into the new object through ProductAdapter_MembersInjector's static
 * setter. newProductAdapter does only the first step, so its result has no helper until members
 * injection runs on it.
 */
package vn.lordarel.cashiers.ui.search.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ProductAdapter_Factory implements Factory<ProductAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ProductAdapter_Factory(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.activityProvider = activityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public ProductAdapter get() {
    ProductAdapter instance = new ProductAdapter(activityProvider.get());
    // Without this step the adapter's preferencesHelper field stays unset even though get()
    // returned the adapter.
    ProductAdapter_MembersInjector.injectPreferencesHelper(instance, preferencesHelperProvider.get());
    return instance;
  }

  public static ProductAdapter_Factory create(Provider<Activity> activityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ProductAdapter_Factory(activityProvider, preferencesHelperProvider);
  }

  public static ProductAdapter newProductAdapter(Activity activity) {
    return new ProductAdapter(activity);
  }
}
