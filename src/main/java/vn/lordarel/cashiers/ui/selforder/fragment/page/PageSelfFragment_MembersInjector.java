/*
 * Fills the five injectable fields of a PageSelfFragment for Dagger. The constructor keeps one
 * provider per field. injectMembers asks each provider for a value and hands it to the matching
 * static setter, which assigns the field directly. Because the setters write the fields from
 * outside the class, those fields cannot be private. Each setter can also be called alone to set a
 * single field.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.pay.fragment.payment.PaymentPresenter;
import vn.lordarel.cashiers.ui.selforder.adapter.SelfAdapter;

public final class PageSelfFragment_MembersInjector implements MembersInjector<PageSelfFragment> {
  private final Provider<PageSelfPresenter> presenterProvider;

  private final Provider<SelfAdapter> adapterSelfProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PaymentPresenter> presenterPayProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public PageSelfFragment_MembersInjector(Provider<PageSelfPresenter> presenterProvider,
      Provider<SelfAdapter> adapterSelfProvider, Provider<DataManager> dataManagerProvider,
      Provider<PaymentPresenter> presenterPayProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterSelfProvider = adapterSelfProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.presenterPayProvider = presenterPayProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PageSelfFragment> create(
      Provider<PageSelfPresenter> presenterProvider, Provider<SelfAdapter> adapterSelfProvider,
      Provider<DataManager> dataManagerProvider, Provider<PaymentPresenter> presenterPayProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PageSelfFragment_MembersInjector(presenterProvider, adapterSelfProvider, dataManagerProvider, presenterPayProvider, preferencesHelperProvider);
  }

  /**
   * Sets the fields in a fixed order, presenter first, and asks every provider on each call.
   * Injecting the same fragment twice therefore overwrites all five fields with whatever the
   * providers return at that time.
   */
  @Override
  public void injectMembers(PageSelfFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapterSelf(instance, adapterSelfProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPresenterPay(instance, presenterPayProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * This is a plain assignment with no null check, so a null value from a provider is stored as
   * is.
   */
  public static void injectPresenter(PageSelfFragment instance, PageSelfPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapterSelf(PageSelfFragment instance, SelfAdapter adapterSelf) {
    instance.adapterSelf = adapterSelf;
  }

  public static void injectDataManager(PageSelfFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * The PaymentPresenter goes into its own field, separate from the PageSelfPresenter set above.
   */
  public static void injectPresenterPay(PageSelfFragment instance, PaymentPresenter presenterPay) {
    instance.presenterPay = presenterPay;
  }

  public static void injectPreferencesHelper(PageSelfFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
