/*
 * Fills the adapter, presenter and EventBus fields of an InventoryDetailFragment from Dagger
 * providers. injectMembers asks each provider once, in the order adapter, presenter, bus, and
 * hands each value to a static method that only assigns the field. Those methods can also be
 * called alone with a value already at hand. An InventoryDetailViewAdapter from
 * InventoryDetailViewAdapter_Factory has no row delegates until setAdapter runs.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailViewAdapter;

public final class InventoryDetailFragment_MembersInjector implements MembersInjector<InventoryDetailFragment> {
  private final Provider<InventoryDetailViewAdapter> adapterProvider;

  private final Provider<InventoryDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public InventoryDetailFragment_MembersInjector(
      Provider<InventoryDetailViewAdapter> adapterProvider,
      Provider<InventoryDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<InventoryDetailFragment> create(
      Provider<InventoryDetailViewAdapter> adapterProvider,
      Provider<InventoryDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new InventoryDetailFragment_MembersInjector(adapterProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(InventoryDetailFragment instance) {
    // Injecting the same fragment twice replaces all three fields with whatever the providers
    // return at that time.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(InventoryDetailFragment instance,
      InventoryDetailViewAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(InventoryDetailFragment instance,
      InventoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(InventoryDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
