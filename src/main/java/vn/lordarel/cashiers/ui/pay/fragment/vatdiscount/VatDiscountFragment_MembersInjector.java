/*
 * Injects a VatDiscountFragment with its presenter and a DataManager. injectMembers takes one
 * value from each Provider, presenter first, and stores them through the two static setters, which
 * write the fields directly.
 */
package vn.lordarel.cashiers.ui.pay.fragment.vatdiscount;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class VatDiscountFragment_MembersInjector implements MembersInjector<VatDiscountFragment> {
  private final Provider<VatDiscountPresenter> presenterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public VatDiscountFragment_MembersInjector(Provider<VatDiscountPresenter> presenterProvider,
      Provider<DataManager> dataManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<VatDiscountFragment> create(
      Provider<VatDiscountPresenter> presenterProvider, Provider<DataManager> dataManagerProvider) {
    return new VatDiscountFragment_MembersInjector(presenterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(VatDiscountFragment instance) {
    // Both fields are set before this returns. The fragment must not read either one before its
    // injection call.
    injectPresenter(instance, presenterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectPresenter(VatDiscountFragment instance, VatDiscountPresenter presenter) {
    // This is a direct field write, so presenter must not be private in VatDiscountFragment.
    instance.presenter = presenter;
  }

  public static void injectDataManager(VatDiscountFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
