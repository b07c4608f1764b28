/*
 * Builds a SupplierListPresenter from a DataManager and a Context. get asks both providers only
 * when called and passes their values to the constructor in that order. create is a static
 * shorthand for the constructor.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.overall;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;

public final class SupplierListPresenter_Factory implements Factory<SupplierListPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<Context> contextProvider;

  public SupplierListPresenter_Factory(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call constructs a new presenter; only the dependencies can be shared, and the providers
   * decide that.
   */
  @Override
  public SupplierListPresenter get() {
    return new SupplierListPresenter(mDataManagerProvider.get(), contextProvider.get());
  }

  public static SupplierListPresenter_Factory create(Provider<DataManager> mDataManagerProvider,
      Provider<Context> contextProvider) {
    return new SupplierListPresenter_Factory(mDataManagerProvider, contextProvider);
  }
}
