/*
 * Fills the overall-view fragment of an inventory count with its presenter, its
 * InventoryEditOAdapter and the EventBus. injectMembers asks each provider once, in the order
 * presenter, adapter, bus, and stores each through a static setter that writes the field directly.
 * The adapter arrives with no line delegate; the fragment still has to call setListener on it once
 * before it has a delegate for inventory lines.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.InventoryEditOAdapter;

public final class InventoryEditOFragment_MembersInjector implements MembersInjector<InventoryEditOFragment> {
  private final Provider<InventoryEditOPresenter> presenterProvider;

  private final Provider<InventoryEditOAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public InventoryEditOFragment_MembersInjector(Provider<InventoryEditOPresenter> presenterProvider,
      Provider<InventoryEditOAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<InventoryEditOFragment> create(
      Provider<InventoryEditOPresenter> presenterProvider,
      Provider<InventoryEditOAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new InventoryEditOFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(InventoryEditOFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // Each injection asks the adapter provider again, so whether two fragments share an adapter
    // depends on that provider, not on this class.
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(InventoryEditOFragment instance,
      InventoryEditOPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(InventoryEditOFragment instance, InventoryEditOAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(InventoryEditOFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
