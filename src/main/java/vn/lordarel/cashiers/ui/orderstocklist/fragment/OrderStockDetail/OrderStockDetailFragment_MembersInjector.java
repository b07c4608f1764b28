/*
 * Sets the adapter and presenter fields on an OrderStockDetailFragment of the orderstocklist
 * package that has already been created. The presenter type is the one declared in
 * orderstock.fragment.OrderStockDetail, and the adapter comes from orderstocklist.adapter, so
 * moving either class or narrowing its visibility affects this injector.
 */
package vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter;
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockDetailAdapter;

public final class OrderStockDetailFragment_MembersInjector implements MembersInjector<OrderStockDetailFragment> {
  private final Provider<OrderStockDetailAdapter> adapterProvider;

  private final Provider<OrderStockDetailPresenter> presenterProvider;

  public OrderStockDetailFragment_MembersInjector(Provider<OrderStockDetailAdapter> adapterProvider,
      Provider<OrderStockDetailPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderStockDetailFragment> create(
      Provider<OrderStockDetailAdapter> adapterProvider,
      Provider<OrderStockDetailPresenter> presenterProvider) {
    return new OrderStockDetailFragment_MembersInjector(adapterProvider, presenterProvider);
  }

  /**
   * The adapter comes first, then the presenter. Each is taken from its provider at this moment,
   * not when the injector was created.
   */
  @Override
  public void injectMembers(OrderStockDetailFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(OrderStockDetailFragment instance,
      OrderStockDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * This is a direct field write, so presenter must remain visible to this package in
   * OrderStockDetailFragment.
   */
  public static void injectPresenter(OrderStockDetailFragment instance,
      OrderStockDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
