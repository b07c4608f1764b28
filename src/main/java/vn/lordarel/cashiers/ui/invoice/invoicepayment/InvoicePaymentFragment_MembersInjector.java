/*
 * Fills the presenter and mPreferencesHelper fields of an InvoicePaymentFragment, asking each
 * provider once per injectMembers call. Each static inject method only assigns its field, without
 * a null check, so it can also be called alone with a value already at hand.
 */
package vn.lordarel.cashiers.ui.invoice.invoicepayment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InvoicePaymentFragment_MembersInjector implements MembersInjector<InvoicePaymentFragment> {
  private final Provider<InvoicePaymentPresenter> presenterProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public InvoicePaymentFragment_MembersInjector(Provider<InvoicePaymentPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<InvoicePaymentFragment> create(
      Provider<InvoicePaymentPresenter> presenterProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new InvoicePaymentFragment_MembersInjector(presenterProvider, mPreferencesHelperProvider);
  }

  @Override
  public void injectMembers(InvoicePaymentFragment instance) {
    // Presenter is set before preferences. Injecting the same fragment again replaces both fields.
    injectPresenter(instance, presenterProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  public static void injectPresenter(InvoicePaymentFragment instance,
      InvoicePaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMPreferencesHelper(InvoicePaymentFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
