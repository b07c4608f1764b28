/*
 * Fills four fields of an InvoiceDetailFragment: preferencesHelper, presenter, adapter and
 * dataManager, asking each provider once per injectMembers call in that order. The static inject
 * methods only assign, so they can be called alone with a ready value. An adapter from
 * InvoiceDetailAdapterV2_Factory arrives with its own preferencesHelper set. A presenter from
 * InvoiceDetailPresenter_Factory gets its own DataManager and PreferencesHelper. Whether those are
 * the same objects as the fragment's depends on the providers' scopes.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.invoice.adapter.InvoiceDetailAdapterV2;

public final class InvoiceDetailFragment_MembersInjector implements MembersInjector<InvoiceDetailFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<InvoiceDetailPresenter> presenterProvider;

  private final Provider<InvoiceDetailAdapterV2> adapterProvider;

  private final Provider<DataManager> dataManagerProvider;

  public InvoiceDetailFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<InvoiceDetailPresenter> presenterProvider,
      Provider<InvoiceDetailAdapterV2> adapterProvider, Provider<DataManager> dataManagerProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<InvoiceDetailFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<InvoiceDetailPresenter> presenterProvider,
      Provider<InvoiceDetailAdapterV2> adapterProvider, Provider<DataManager> dataManagerProvider) {
    return new InvoiceDetailFragment_MembersInjector(preferencesHelperProvider, presenterProvider, adapterProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(InvoiceDetailFragment instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // The adapter arrives fully built; this call only stores the reference and never reaches into
    // it.
    injectAdapter(instance, adapterProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectPreferencesHelper(InvoiceDetailFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectPresenter(InvoiceDetailFragment instance,
      InvoiceDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(InvoiceDetailFragment instance, InvoiceDetailAdapterV2 adapter) {
    instance.adapter = adapter;
  }

  public static void injectDataManager(InvoiceDetailFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
