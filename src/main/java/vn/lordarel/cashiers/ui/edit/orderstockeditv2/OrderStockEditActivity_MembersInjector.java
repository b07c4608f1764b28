package vn.lordarel.cashiers.ui.edit.orderstockeditv2;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OrderStockEditActivity_MembersInjector implements MembersInjector<OrderStockEditActivity> {
  private final Provider<OrderStockEditPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public OrderStockEditActivity_MembersInjector(Provider<OrderStockEditPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<OrderStockEditActivity> create(
      Provider<OrderStockEditPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new OrderStockEditActivity_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(OrderStockEditActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(OrderStockEditActivity instance,
      OrderStockEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(OrderStockEditActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
