/*
 * Builds an InvoiceListPresenter for Dagger, passing the DataManager and the Context from their
 * providers to its constructor in that order. get() creates a new presenter on every call and
 * caches nothing. create pairs the two providers into a factory.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class InvoiceListPresenter_Factory implements Factory<InvoiceListPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> mContextProvider;

  public InvoiceListPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public InvoiceListPresenter get() {
    return new InvoiceListPresenter(mDataManagerProvider.get(), mContextProvider.get());
  }

  public static InvoiceListPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> mContextProvider) {
    return new InvoiceListPresenter_Factory(mDataManagerProvider, mContextProvider);
  }
}
