/*
 * Fills the adapter, preferencesHelper and presenter fields of an InvoiceListFragment, asking each
 * provider once per injectMembers call in that order. The static methods only assign and can be
 * used alone. An InvoiceAdapter from InvoiceAdapter_Factory comes with no row delegates, so the
 * fragment still has to call its listener method once. The InvoiceListPresenter from
 * InvoiceListPresenter_Factory is built with a DataManager and the @ApplicationContext Context.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceAdapter;

public final class InvoiceListFragment_MembersInjector implements MembersInjector<InvoiceListFragment> {
  private final Provider<InvoiceAdapter> adapterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<InvoiceListPresenter> presenterProvider;

  public InvoiceListFragment_MembersInjector(Provider<InvoiceAdapter> adapterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<InvoiceListPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InvoiceListFragment> create(
      Provider<InvoiceAdapter> adapterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<InvoiceListPresenter> presenterProvider) {
    return new InvoiceListFragment_MembersInjector(adapterProvider, preferencesHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(InvoiceListFragment instance) {
    // A second injection of the same fragment replaces all three fields, including an adapter
    // whose delegates were already registered.
    injectAdapter(instance, adapterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(InvoiceListFragment instance, InvoiceAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPreferencesHelper(InvoiceListFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPresenter(InvoiceListFragment instance, InvoiceListPresenter presenter) {
    instance.presenter = presenter;
  }
}
