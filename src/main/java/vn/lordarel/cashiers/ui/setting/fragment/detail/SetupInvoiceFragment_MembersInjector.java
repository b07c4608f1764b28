/*
 * Injects the preferences helper, the only field this injector sets on a SetupInvoiceFragment. The
 * provider is held from construction and asked for a value on every injectMembers call, which
 * passes it to the static setter. That setter can also be called directly without an injector.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SetupInvoiceFragment_MembersInjector implements MembersInjector<SetupInvoiceFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SetupInvoiceFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SetupInvoiceFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SetupInvoiceFragment_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SetupInvoiceFragment instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(SetupInvoiceFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
