/*
 * Sets an OrderStockEditOverAllFragment's adapter, bus and presenter fields from three Dagger
 * providers held since construction. The static inject methods set a single field on an existing
 * fragment.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.OrderStockEditOAdapter;

public final class OrderStockEditOverAllFragment_MembersInjector implements MembersInjector<OrderStockEditOverAllFragment> {
  private final Provider<OrderStockEditOAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<OrderStockEditOPresenter> presenterProvider;

  public OrderStockEditOverAllFragment_MembersInjector(
      Provider<OrderStockEditOAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<OrderStockEditOPresenter> presenterProvider) {
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderStockEditOverAllFragment> create(
      Provider<OrderStockEditOAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<OrderStockEditOPresenter> presenterProvider) {
    return new OrderStockEditOverAllFragment_MembersInjector(adapterProvider, busProvider, presenterProvider);
  }

  /**
   * Fields are set adapter, bus, presenter, each from one get() call per injection; if a provider
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(OrderStockEditOverAllFragment instance) {
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectAdapter(OrderStockEditOverAllFragment instance,
      OrderStockEditOAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(OrderStockEditOverAllFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Only stores the presenter; attaching it to the fragment as its view is not done here.
   */
  public static void injectPresenter(OrderStockEditOverAllFragment instance,
      OrderStockEditOPresenter presenter) {
    instance.presenter = presenter;
  }
}
