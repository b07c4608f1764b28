/*
 * Sets an OrderStockEditChoosePage's adapter and bus from two Dagger providers; injectMembers sets
 * the adapter first, then the bus.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.ProductChooseOrderStockAdapter;

public final class OrderStockEditChoosePage_MembersInjector implements MembersInjector<OrderStockEditChoosePage> {
  private final Provider<ProductChooseOrderStockAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public OrderStockEditChoosePage_MembersInjector(
      Provider<ProductChooseOrderStockAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<OrderStockEditChoosePage> create(
      Provider<ProductChooseOrderStockAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new OrderStockEditChoosePage_MembersInjector(adapterProvider, busProvider);
  }

  /**
   * Each injection asks both providers once, so one page does not reuse another page's adapter
   * unless the provider itself returns a shared one.
   */
  @Override
  public void injectMembers(OrderStockEditChoosePage instance) {
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(OrderStockEditChoosePage instance,
      ProductChooseOrderStockAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(OrderStockEditChoosePage instance, EventBus bus) {
    instance.bus = bus;
  }
}
