/*
 * Writes a PreferencesHelper into ProductAdapter's preferencesHelper field on an object that
 * already exists. injectMembers draws a value from the held provider on every call, while the
 * static injectPreferencesHelper takes a ready value and is what ProductAdapter_Factory calls
 * right after constructing the adapter.
 */
package vn.lordarel.cashiers.ui.search.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ProductAdapter_MembersInjector implements MembersInjector<ProductAdapter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ProductAdapter_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<ProductAdapter> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ProductAdapter_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(ProductAdapter instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(ProductAdapter instance,
      PreferencesHelper preferencesHelper) {
    // A plain field write, so calling it again replaces the earlier helper.
    instance.preferencesHelper = preferencesHelper;
  }
}
