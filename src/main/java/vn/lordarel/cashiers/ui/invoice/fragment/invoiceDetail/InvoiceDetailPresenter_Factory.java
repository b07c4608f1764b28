/*
 * Builds an InvoiceDetailPresenter for Dagger from three providers: DataManager, PreferencesHelper
 * and Context. Each get() asks all three once and constructs a new presenter, caching nothing.
 * create bundles the providers into a factory.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InvoiceDetailPresenter_Factory implements Factory<InvoiceDetailPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<Context> contextProvider;

  public InvoiceDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InvoiceDetailPresenter get() {
    // Argument order must match the presenter's constructor: data manager, preferences, context.
    return new InvoiceDetailPresenter(mDataManagerProvider.get(), preferencesHelperProvider.get(), contextProvider.get());
  }

  public static InvoiceDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider, Provider<Context> contextProvider) {
    return new InvoiceDetailPresenter_Factory(mDataManagerProvider, preferencesHelperProvider, contextProvider);
  }
}
