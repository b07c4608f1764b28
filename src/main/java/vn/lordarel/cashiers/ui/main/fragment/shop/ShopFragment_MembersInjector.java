/*
 * Sets a ShopFragment's event bus, presenter and shop adapter from providers stored at
 * construction. injectMembers fetches one value from each per call, bus first, and assigns it
 * straight into the fragment. The static inject methods set one field each and can be used on
 * their own.
 */
package vn.lordarel.cashiers.ui.main.fragment.shop;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.main.adapter.ShopAdapter;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<ShopPresenter> presenterProvider;

  private final Provider<ShopAdapter> shopAdapterProvider;

  public ShopFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<ShopPresenter> presenterProvider, Provider<ShopAdapter> shopAdapterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.shopAdapterProvider = shopAdapterProvider;
  }

  public static MembersInjector<ShopFragment> create(Provider<EventBus> busProvider,
      Provider<ShopPresenter> presenterProvider, Provider<ShopAdapter> shopAdapterProvider) {
    return new ShopFragment_MembersInjector(busProvider, presenterProvider, shopAdapterProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Each injected fragment asks every provider again, so it gets whatever the providers hand out
    // at that time.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectShopAdapter(instance, shopAdapterProvider.get());
  }

  public static void injectBus(ShopFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(ShopFragment instance, ShopPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectShopAdapter(ShopFragment instance, ShopAdapter shopAdapter) {
    instance.shopAdapter = shopAdapter;
  }
}
