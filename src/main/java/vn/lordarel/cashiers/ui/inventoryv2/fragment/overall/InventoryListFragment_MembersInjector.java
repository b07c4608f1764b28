/*
 * Fills the presenter, adapter and EventBus fields of an InventoryListFragment from Dagger
 * providers, asking each one once per injectMembers call in that order. Each static inject method
 * only assigns its field and has no null check, so it can also be called alone with a ready value.
 * Nothing here constructs the fragment, so it must exist before injection.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryAdapter;

public final class InventoryListFragment_MembersInjector implements MembersInjector<InventoryListFragment> {
  private final Provider<InventoryListPresenter> presenterProvider;

  private final Provider<InventoryAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public InventoryListFragment_MembersInjector(Provider<InventoryListPresenter> presenterProvider,
      Provider<InventoryAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<InventoryListFragment> create(
      Provider<InventoryListPresenter> presenterProvider,
      Provider<InventoryAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new InventoryListFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(InventoryListFragment instance) {
    // Presenter comes first, but no inject method reads another field, so the order only decides
    // when each provider's get() runs.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(InventoryListFragment instance,
      InventoryListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(InventoryListFragment instance, InventoryAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(InventoryListFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
