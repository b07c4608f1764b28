/*
 * Sets SupplierAdapter's one injected field, preferencesHelper, from a stored provider.
 * SupplierAdapter_Factory reuses the static setter right after it constructs an adapter.
 */
package vn.lordarel.cashiers.ui.supplier.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SupplierAdapter_MembersInjector implements MembersInjector<SupplierAdapter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SupplierAdapter_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SupplierAdapter> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SupplierAdapter_MembersInjector(preferencesHelperProvider);
  }

  /**
   * Each call asks the provider again and overwrites the field, so injecting an adapter the
   * factory already filled replaces its helper.
   */
  @Override
  public void injectMembers(SupplierAdapter instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(SupplierAdapter instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
