/*
 * Fills the four injectable fields of a PageServedFragment for Dagger: an adapter for the lines
 * already sent, an adapter for the lines being composed, the DataManager and the
 * PreferencesHelper. Providers are stored at construction. injectMembers asks each one on every
 * call and passes the value to a static setter that assigns the field directly, so those fields
 * cannot be private.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedCustomerOrderAdapter;
import vn.lordarel.cashiers.ui.servedV2.adapter.ServedMenuConfirmedAdapter;

public final class PageServedFragment_MembersInjector implements MembersInjector<PageServedFragment> {
  private final Provider<ServedMenuConfirmedAdapter> adapterMenuConfirmedProvider;

  private final Provider<ServedCustomerOrderAdapter> adapterCustomerOrderProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  /**
   * Parameter order here sets the order that create expects. The providers are only stored;
   * nothing is read until injectMembers runs.
   */
  public PageServedFragment_MembersInjector(
      Provider<ServedMenuConfirmedAdapter> adapterMenuConfirmedProvider,
      Provider<ServedCustomerOrderAdapter> adapterCustomerOrderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.adapterMenuConfirmedProvider = adapterMenuConfirmedProvider;
    this.adapterCustomerOrderProvider = adapterCustomerOrderProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<PageServedFragment> create(
      Provider<ServedMenuConfirmedAdapter> adapterMenuConfirmedProvider,
      Provider<ServedCustomerOrderAdapter> adapterCustomerOrderProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new PageServedFragment_MembersInjector(adapterMenuConfirmedProvider, adapterCustomerOrderProvider, dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(PageServedFragment instance) {
    // The confirmed-lines adapter is set before the customer-order adapter. The two have distinct
    // types, so swapping them by mistake fails to compile.
    injectAdapterMenuConfirmed(instance, adapterMenuConfirmedProvider.get());
    injectAdapterCustomerOrder(instance, adapterCustomerOrderProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * Only the reference is stored; setListener is not called during injection.
   */
  public static void injectAdapterMenuConfirmed(PageServedFragment instance,
      ServedMenuConfirmedAdapter adapterMenuConfirmed) {
    instance.adapterMenuConfirmed = adapterMenuConfirmed;
  }

  public static void injectAdapterCustomerOrder(PageServedFragment instance,
      ServedCustomerOrderAdapter adapterCustomerOrder) {
    instance.adapterCustomerOrder = adapterCustomerOrder;
  }

  /**
   * The two shared services are written last, after the two adapters, with no null check on any
   * value.
   */
  public static void injectDataManager(PageServedFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(PageServedFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
