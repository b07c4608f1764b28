/*
 * Fills the data manager, presenter and voucher adapter fields of a DetailPayFragment.
 * injectMembers calls each stored provider once, in that order, and passes the result to a static
 * setter that assigns the field directly. Those fields must therefore be visible within this
 * package.
 */
package vn.lordarel.cashiers.ui.pay.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherDeleteAdapter;

public final class DetailPayFragment_MembersInjector implements MembersInjector<DetailPayFragment> {
  /**
   * Stored as given; a null provider is not caught until injectMembers calls it, which then throws
   * a NullPointerException.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<DetailPayPresenter> presenterProvider;

  private final Provider<VoucherDeleteAdapter> adapterProvider;

  public DetailPayFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<DetailPayPresenter> presenterProvider,
      Provider<VoucherDeleteAdapter> adapterProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<DetailPayFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<DetailPayPresenter> presenterProvider,
      Provider<VoucherDeleteAdapter> adapterProvider) {
    return new DetailPayFragment_MembersInjector(dataManagerProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(DetailPayFragment instance) {
    // Whether fragments share a presenter or an adapter depends only on whether the provider
    // returns a new object on each get().
    injectDataManager(instance, dataManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Can be used alone to set this one dependency without touching the other two.
   */
  public static void injectDataManager(DetailPayFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPresenter(DetailPayFragment instance, DetailPayPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(DetailPayFragment instance, VoucherDeleteAdapter adapter) {
    instance.adapter = adapter;
  }
}
