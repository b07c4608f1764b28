/*
 * Sets the preferences helper and bank adapter fields of SetupVnPayPaymentFragment through
 * Dagger's MembersInjector contract. The two providers are kept from construction, and the static
 * create factory builds the same object as the constructor does. Each injectMembers call takes one
 * instance from each provider and passes it to a static setter that assigns the field directly, so
 * both fields must be visible to this package.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.setting.adapter.BankAdapter;

public final class SetupVnPayPaymentFragment_MembersInjector implements MembersInjector<SetupVnPayPaymentFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<BankAdapter> adapterProvider;

  public SetupVnPayPaymentFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BankAdapter> adapterProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SetupVnPayPaymentFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<BankAdapter> adapterProvider) {
    return new SetupVnPayPaymentFragment_MembersInjector(preferencesHelperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(SetupVnPayPaymentFragment instance) {
    // The preferences helper is set before the adapter, with one get() per provider on every call;
    // the provider decides whether that instance is new or shared.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPreferencesHelper(SetupVnPayPaymentFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectAdapter(SetupVnPayPaymentFragment instance, BankAdapter adapter) {
    instance.adapter = adapter;
  }
}
