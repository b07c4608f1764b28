/*
 * Assigns presenter, adapter and bus to a SupplierGroupListFragment from three providers.
 * injectMembers reads them in that order and hands each value to a static setter that writes the
 * field directly. create and the public constructor take the providers in that same order.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter;

public final class SupplierGroupListFragment_MembersInjector implements MembersInjector<SupplierGroupListFragment> {
  private final Provider<SupplierGroupListPresenter> presenterProvider;

  private final Provider<SupplierGroupAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public SupplierGroupListFragment_MembersInjector(
      Provider<SupplierGroupListPresenter> presenterProvider,
      Provider<SupplierGroupAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SupplierGroupListFragment> create(
      Provider<SupplierGroupListPresenter> presenterProvider,
      Provider<SupplierGroupAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new SupplierGroupListFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(SupplierGroupListFragment instance) {
    // No base-class setters are called here; only the three fields named in this injector are set.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(SupplierGroupListFragment instance,
      SupplierGroupListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * An adapter built by SupplierGroupAdapter_Factory already has mDataManager set, because that
   * factory injects it before returning.
   */
  public static void injectAdapter(SupplierGroupListFragment instance,
      SupplierGroupAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(SupplierGroupListFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
