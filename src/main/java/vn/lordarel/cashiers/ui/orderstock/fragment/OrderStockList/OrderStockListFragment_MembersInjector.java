/*
 * Fills the adapter and presenter fields of an OrderStockListFragment that already exists. The
 * adapter type comes from the orderstocklist.adapter package, while the fragment lives under
 * orderstock.
 */
package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockAdapter;

public final class OrderStockListFragment_MembersInjector implements MembersInjector<OrderStockListFragment> {
  private final Provider<OrderStockAdapter> adapterProvider;

  private final Provider<OrderStockListPresenter> presenterProvider;

  public OrderStockListFragment_MembersInjector(Provider<OrderStockAdapter> adapterProvider,
      Provider<OrderStockListPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderStockListFragment> create(
      Provider<OrderStockAdapter> adapterProvider,
      Provider<OrderStockListPresenter> presenterProvider) {
    return new OrderStockListFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  /**
   * The adapter is set before the presenter. Both are taken from their providers at this call, so
   * injecting the same fragment twice replaces both fields with whatever the providers return
   * then.
   */
  @Override
  public void injectMembers(OrderStockListFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so adapter must stay non-private in OrderStockListFragment. The
   * static form lets a caller set this one field without an injector instance.
   */
  public static void injectAdapter(OrderStockListFragment instance, OrderStockAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(OrderStockListFragment instance,
      OrderStockListPresenter presenter) {
    instance.presenter = presenter;
  }
}
