/*
 * Makes ShopAdapter objects from an Activity provider and a PreferencesHelper provider, fetching
 * both only when get() is called.
 */
package vn.lordarel.cashiers.ui.shop.adapter;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ShopAdapter_Factory implements Factory<ShopAdapter> {
  private final Provider<Activity> mActivityProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ShopAdapter_Factory(Provider<Activity> mActivityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.mActivityProvider = mActivityProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * The adapter returned has no row delegates yet. The caller must still call
   * ShopAdapter.setListener exactly once, because that is where the delegates are added.
   */
  @Override
  public ShopAdapter get() {
    return new ShopAdapter(mActivityProvider.get(), preferencesHelperProvider.get());
  }

  public static ShopAdapter_Factory create(Provider<Activity> mActivityProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ShopAdapter_Factory(mActivityProvider, preferencesHelperProvider);
  }
}
