/*
 * Fills the presenter, adapter and bus fields of a SupplierListFragment from three providers held
 * since construction. A caller builds the injector through create or the constructor, then calls
 * injectMembers on each fragment. Each injectMembers call asks every provider once, in the order
 * presenter, adapter, bus. The static inject methods can also be called alone with a ready value.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter;

public final class SupplierListFragment_MembersInjector implements MembersInjector<SupplierListFragment> {
  /**
   * Providers are kept rather than their values, so each injectMembers call gets whatever a
   * provider yields at that moment.
   */
  private final Provider<SupplierListPresenter> presenterProvider;

  private final Provider<SupplierAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public SupplierListFragment_MembersInjector(Provider<SupplierListPresenter> presenterProvider,
      Provider<SupplierAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SupplierListFragment> create(
      Provider<SupplierListPresenter> presenterProvider, Provider<SupplierAdapter> adapterProvider,
      Provider<EventBus> busProvider) {
    return new SupplierListFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(SupplierListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(SupplierListFragment instance,
      SupplierListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(SupplierListFragment instance, SupplierAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(SupplierListFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
