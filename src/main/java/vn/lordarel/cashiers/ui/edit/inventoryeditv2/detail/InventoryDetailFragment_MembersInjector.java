/*
 * Gives the v2 inventory count form its EventBus, InventoryDetailPresenter and
 * InventoryDetailAdapter. injectMembers asks the providers once each, bus first, and stores each
 * through a static setter that writes the field directly. The v2 activity later reads
 * presenter.inventoryDetail.results from this fragment to see which products the count already
 * holds. The presenter must therefore be set before the form can take products from a scan or from
 * the search pages.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailAdapter;

public final class InventoryDetailFragment_MembersInjector implements MembersInjector<InventoryDetailFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<InventoryDetailPresenter> presenterProvider;

  private final Provider<InventoryDetailAdapter> adapterProvider;

  public InventoryDetailFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<InventoryDetailPresenter> presenterProvider,
      Provider<InventoryDetailAdapter> adapterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<InventoryDetailFragment> create(Provider<EventBus> busProvider,
      Provider<InventoryDetailPresenter> presenterProvider,
      Provider<InventoryDetailAdapter> adapterProvider) {
    return new InventoryDetailFragment_MembersInjector(busProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(InventoryDetailFragment instance) {
    // The calls run in sequence, so if the bus provider throws, presenter and adapter stay unset.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectBus(InventoryDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(InventoryDetailFragment instance,
      InventoryDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(InventoryDetailFragment instance,
      InventoryDetailAdapter adapter) {
    instance.adapter = adapter;
  }
}
