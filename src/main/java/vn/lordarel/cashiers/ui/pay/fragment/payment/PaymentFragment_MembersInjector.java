/*
 * Fills the four injected fields of the payment fragment: its presenter, DataManager,
 * PreferencesHelper and payment-method list adapter. Dagger calls injectMembers with a fragment
 * instance. That call takes one object from each Provider, in that order, and passes it to the
 * matching static setter, which writes the field directly. The fields stay unset until this runs,
 * so the fragment must be injected before its view code uses any of them.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.PaymentMethodAdapter;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  private final Provider<PaymentPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PaymentMethodAdapter> adapterPaymentMethodProvider;

  public PaymentFragment_MembersInjector(Provider<PaymentPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PaymentMethodAdapter> adapterPaymentMethodProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.adapterPaymentMethodProvider = adapterPaymentMethodProvider;
  }

  public static MembersInjector<PaymentFragment> create(
      Provider<PaymentPresenter> presenterProvider, Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PaymentMethodAdapter> adapterPaymentMethodProvider) {
    return new PaymentFragment_MembersInjector(presenterProvider, dataManagerProvider, preferencesHelperProvider, adapterPaymentMethodProvider);
  }

  @Override
  public void injectMembers(PaymentFragment instance) {
    // Each provider's get() runs once per call, so injecting the same fragment twice replaces all
    // four fields with whatever the providers return the second time.
    injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAdapterPaymentMethod(instance, adapterPaymentMethodProvider.get());
  }

  /**
   * Static, so a single field can be set without building the injector. It needs the target field
   * to be visible from this package.
   */
  public static void injectPresenter(PaymentFragment instance, PaymentPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataManager(PaymentFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(PaymentFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectAdapterPaymentMethod(PaymentFragment instance,
      PaymentMethodAdapter adapterPaymentMethod) {
    instance.adapterPaymentMethod = adapterPaymentMethod;
  }
}
