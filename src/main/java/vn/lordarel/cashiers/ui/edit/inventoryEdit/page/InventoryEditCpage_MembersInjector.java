/*
 * Gives the product-choosing page its ProductChooseAdapter and EventBus. injectMembers asks the
 * adapter provider, then the bus provider, once each, and stores the results through the static
 * setters, which write the fields directly. The adapter comes with no delegates registered;
 * setListener must run once on it to add the load-more and product delegates.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.ProductChooseAdapter;

public final class InventoryEditCpage_MembersInjector implements MembersInjector<InventoryEditCpage> {
  private final Provider<ProductChooseAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public InventoryEditCpage_MembersInjector(Provider<ProductChooseAdapter> adapterProvider,
      Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<InventoryEditCpage> create(
      Provider<ProductChooseAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new InventoryEditCpage_MembersInjector(adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(InventoryEditCpage instance) {
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(InventoryEditCpage instance, ProductChooseAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(InventoryEditCpage instance, EventBus bus) {
    instance.bus = bus;
  }
}
