/*
 * Sets the mPreferencesHelper field of an InventoryAdapter that already exists, from a Dagger
 * provider. injectMembers asks the provider once per call and passes the value to the static
 * injectMPreferencesHelper, which can also be called on its own with a value already at hand.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InventoryAdapter_MembersInjector implements MembersInjector<InventoryAdapter> {
  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public InventoryAdapter_MembersInjector(Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<InventoryAdapter> create(
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new InventoryAdapter_MembersInjector(mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(InventoryAdapter instance) {
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectMPreferencesHelper(InventoryAdapter instance,
      PreferencesHelper mPreferencesHelper) {
    // A plain field write with no null check, so the field cannot be private to the adapter.
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
