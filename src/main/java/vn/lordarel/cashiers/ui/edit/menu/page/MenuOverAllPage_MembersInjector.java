/*
 * Fills a MenuOverAllPage's adapterMenuOverall and bus fields from two Dagger providers held since
 * construction. injectMembers sets the adapter first and then the bus. The static create builds
 * the injector, and the static inject methods set one field on an existing page without an
 * injector instance.
 */
package vn.lordarel.cashiers.ui.edit.menu.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter;

public final class MenuOverAllPage_MembersInjector implements MembersInjector<MenuOverAllPage> {
  private final Provider<MenuOverallAdapter> adapterMenuOverallProvider;

  private final Provider<EventBus> busProvider;

  public MenuOverAllPage_MembersInjector(Provider<MenuOverallAdapter> adapterMenuOverallProvider,
      Provider<EventBus> busProvider) {
    this.adapterMenuOverallProvider = adapterMenuOverallProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MenuOverAllPage> create(
      Provider<MenuOverallAdapter> adapterMenuOverallProvider, Provider<EventBus> busProvider) {
    return new MenuOverAllPage_MembersInjector(adapterMenuOverallProvider, busProvider);
  }

  /**
   * Each call asks both providers again, so whether separate pages share one adapter or one bus
   * depends on the providers' scoping, not on this class.
   */
  @Override
  public void injectMembers(MenuOverAllPage instance) {
    injectAdapterMenuOverall(instance, adapterMenuOverallProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapterMenuOverall(MenuOverAllPage instance,
      MenuOverallAdapter adapterMenuOverall) {
    instance.adapterMenuOverall = adapterMenuOverall;
  }

  public static void injectBus(MenuOverAllPage instance, EventBus bus) {
    instance.bus = bus;
  }
}
