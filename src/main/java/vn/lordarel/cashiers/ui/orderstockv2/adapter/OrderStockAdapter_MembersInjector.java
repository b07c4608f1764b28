/*
 * Sets the single injected field of an existing OrderStockAdapter, its preferences helper.
 * OrderStockAdapter_Factory reuses the static setter right after constructing the adapter.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class OrderStockAdapter_MembersInjector implements MembersInjector<OrderStockAdapter> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public OrderStockAdapter_MembersInjector(Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<OrderStockAdapter> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new OrderStockAdapter_MembersInjector(mPreferencesHelperProvider);
  }

  /**
   * The helper is fetched from its provider on each injection, so re-injecting the same adapter
   * replaces the field.
   */
  @Override
  public void injectMembers(OrderStockAdapter instance) {
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * A plain field write, so mPreferencesHelper must stay non-private in OrderStockAdapter.
   */
  public static void injectMPreferencesHelper(OrderStockAdapter instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
