/*
 * Sets the preferencesHelper field of an InvoiceDetailAdapterV2 that already exists, asking the
 * provider once per injectMembers call. The static injectPreferencesHelper only assigns.
 * InvoiceDetailAdapterV2_Factory calls it right after constructing an adapter, so both routes set
 * the field the same way.
 */
package vn.lordarel.cashiers.ui.invoice.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InvoiceDetailAdapterV2_MembersInjector implements MembersInjector<InvoiceDetailAdapterV2> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public InvoiceDetailAdapterV2_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<InvoiceDetailAdapterV2> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new InvoiceDetailAdapterV2_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailAdapterV2 instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(InvoiceDetailAdapterV2 instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
