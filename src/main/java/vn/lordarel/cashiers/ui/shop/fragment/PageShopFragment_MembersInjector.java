/*
 * Sets the five injected fields of a PageShopFragment: its presenter, a PreferencesHelper, a
 * DataManager, the ShopAdapter cart and a QuickPayment. One Provider per field is kept from
 * construction. injectMembers pulls a value from each in the order presenter, preferences, data
 * manager, adapter, quick payment, and passes it to the matching static setter, which assigns the
 * field. The setters can also be called alone to set a single field, and because they write the
 * fields directly, those fields are not private in PageShopFragment.
 */
package vn.lordarel.cashiers.ui.shop.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.pay.fragment.payment.QuickPayment;
import vn.lordarel.cashiers.ui.shop.adapter.ShopAdapter;

public final class PageShopFragment_MembersInjector implements MembersInjector<PageShopFragment> {
  private final Provider<PageShopPresenter> presenterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ShopAdapter> adapterShopProvider;

  private final Provider<QuickPayment> quickPaymentProvider;

  public PageShopFragment_MembersInjector(Provider<PageShopPresenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<ShopAdapter> adapterShopProvider,
      Provider<QuickPayment> quickPaymentProvider) {
    this.presenterProvider = presenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.adapterShopProvider = adapterShopProvider;
    this.quickPaymentProvider = quickPaymentProvider;
  }

  public static MembersInjector<PageShopFragment> create(
      Provider<PageShopPresenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider, Provider<ShopAdapter> adapterShopProvider,
      Provider<QuickPayment> quickPaymentProvider) {
    return new PageShopFragment_MembersInjector(presenterProvider, preferencesHelperProvider, dataManagerProvider, adapterShopProvider, quickPaymentProvider);
  }

  /**
   * The adapter arrives through ShopAdapter_Factory with no delegates, so the fragment still has
   * to call its setListener once. Calling injectMembers again replaces every field with new
   * provider values.
   */
  @Override
  public void injectMembers(PageShopFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectAdapterShop(instance, adapterShopProvider.get());
    injectQuickPayment(instance, quickPaymentProvider.get());
  }

  public static void injectPresenter(PageShopFragment instance, PageShopPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferencesHelper(PageShopFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectDataManager(PageShopFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * This replaces any adapter already in the field, and delegates added to the old adapter do not
   * carry over to the new one.
   */
  public static void injectAdapterShop(PageShopFragment instance, ShopAdapter adapterShop) {
    instance.adapterShop = adapterShop;
  }

  public static void injectQuickPayment(PageShopFragment instance, QuickPayment quickPayment) {
    instance.quickPayment = quickPayment;
  }
}
