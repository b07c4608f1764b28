/*
 * Sets the presenter, adapter and event bus, in that order, on an existing overall
 * OrderStockListFragment. The adapter is the orderstockv2 OrderStockAdapter, not the
 * orderstocklist one injected into the list fragment under ui.orderstock.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockAdapter;

public final class OrderStockListFragment_MembersInjector implements MembersInjector<OrderStockListFragment> {
  private final Provider<OrderStockListPresenter> presenterProvider;

  private final Provider<OrderStockAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public OrderStockListFragment_MembersInjector(Provider<OrderStockListPresenter> presenterProvider,
      Provider<OrderStockAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<OrderStockListFragment> create(
      Provider<OrderStockListPresenter> presenterProvider,
      Provider<OrderStockAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new OrderStockListFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  /**
   * Each provider is read here, once per injection, so calling injectMembers again on the same
   * fragment overwrites all three fields.
   */
  @Override
  public void injectMembers(OrderStockListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(OrderStockListFragment instance,
      OrderStockListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * A direct field write, so adapter must stay non-private in OrderStockListFragment.
   */
  public static void injectAdapter(OrderStockListFragment instance, OrderStockAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Only stores the bus; the fragment is not registered with it here.
   */
  public static void injectBus(OrderStockListFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
