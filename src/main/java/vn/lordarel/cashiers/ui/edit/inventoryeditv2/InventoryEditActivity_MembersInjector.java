package vn.lordarel.cashiers.ui.edit.inventoryeditv2;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class InventoryEditActivity_MembersInjector implements MembersInjector<InventoryEditActivity> {
  private final Provider<InventoryEditPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public InventoryEditActivity_MembersInjector(Provider<InventoryEditPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<InventoryEditActivity> create(
      Provider<InventoryEditPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new InventoryEditActivity_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(InventoryEditActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(InventoryEditActivity instance,
      InventoryEditPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(InventoryEditActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
