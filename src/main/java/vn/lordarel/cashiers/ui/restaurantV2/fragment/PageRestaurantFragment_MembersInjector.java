/*
 * Fills six fields of a PageRestaurantFragment from six providers: the order-line adapter,
 * DataManager, PreferencesHelper, the payment presenter, the EscPosManager and the QuickPayment.
 * injectMembers pulls one value from each provider in a fixed order and hands it to a static
 * setter that writes the fragment's field directly. The static setters can also be called one at a
 * time with a given value. The fragment's fields must therefore be reachable from this package.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.print.EscPosManager;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter;
import vn.lordarel.cashiers.ui.pay.fragment.payment.QuickPayment;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.RestaurantMenuAdapter;

public final class PageRestaurantFragment_MembersInjector implements MembersInjector<PageRestaurantFragment> {
  private final Provider<RestaurantMenuAdapter> adapterMenuConfirmedProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PaymentPresenter> presenterPayProvider;

  private final Provider<EscPosManager> escPosManagerProvider;

  private final Provider<QuickPayment> quickPaymentProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public PageRestaurantFragment_MembersInjector(
      Provider<RestaurantMenuAdapter> adapterMenuConfirmedProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PaymentPresenter> presenterPayProvider,
      Provider<EscPosManager> escPosManagerProvider, Provider<QuickPayment> quickPaymentProvider) {
    this.adapterMenuConfirmedProvider = adapterMenuConfirmedProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterPayProvider = presenterPayProvider;
    this.escPosManagerProvider = escPosManagerProvider;
    this.quickPaymentProvider = quickPaymentProvider;
  }

  /**
   * Same as the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<PageRestaurantFragment> create(
      Provider<RestaurantMenuAdapter> adapterMenuConfirmedProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PaymentPresenter> presenterPayProvider,
      Provider<EscPosManager> escPosManagerProvider, Provider<QuickPayment> quickPaymentProvider) {
    return new PageRestaurantFragment_MembersInjector(adapterMenuConfirmedProvider, dataManagerProvider, preferencesHelperProvider, presenterPayProvider, escPosManagerProvider, quickPaymentProvider);
  }

  @Override
  public void injectMembers(PageRestaurantFragment instance) {
    // Each provider is asked once per injected fragment, in field order: adapter first, quick
    // payment last. If a provider throws, the fields after it are left as they were.
    injectAdapterMenuConfirmed(instance, adapterMenuConfirmedProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenterPay(instance, presenterPayProvider.get());
    injectEscPosManager(instance, escPosManagerProvider.get());
    injectQuickPayment(instance, quickPaymentProvider.get());
  }

  /**
   * Static, so one field can be set with a given value and no provider.
   */
  public static void injectAdapterMenuConfirmed(PageRestaurantFragment instance,
      RestaurantMenuAdapter adapterMenuConfirmed) {
    instance.adapterMenuConfirmed = adapterMenuConfirmed;
  }

  public static void injectDataManager(PageRestaurantFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(PageRestaurantFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPresenterPay(PageRestaurantFragment instance,
      PaymentPresenter presenterPay) {
    instance.presenterPay = presenterPay;
  }

  public static void injectEscPosManager(PageRestaurantFragment instance,
      EscPosManager escPosManager) {
    instance.escPosManager = escPosManager;
  }

  public static void injectQuickPayment(PageRestaurantFragment instance,
      QuickPayment quickPayment) {
    // Plain assignment with no null check, so passing null clears the field.
    instance.quickPayment = quickPayment;
  }
}
