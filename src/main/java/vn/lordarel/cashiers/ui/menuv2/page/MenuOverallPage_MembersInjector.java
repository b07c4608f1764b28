/*
 * Sets the product adapter and the event bus on a MenuOverallPage, in that order, each taken from
 * its own provider when injectMembers runs. Each static method assigns one field directly and does
 * nothing else, so the field must be reachable from this package.
 */
package vn.lordarel.cashiers.ui.menuv2.page;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.menuv2.adapter.MenuOverallAdapter;

public final class MenuOverallPage_MembersInjector implements MembersInjector<MenuOverallPage> {
  private final Provider<MenuOverallAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public MenuOverallPage_MembersInjector(Provider<MenuOverallAdapter> adapterProvider,
      Provider<EventBus> busProvider) {
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MenuOverallPage> create(
      Provider<MenuOverallAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new MenuOverallPage_MembersInjector(adapterProvider, busProvider);
  }

  /**
   * If the adapter provider throws, the bus is not set in this call.
   */
  @Override
  public void injectMembers(MenuOverallPage instance) {
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectAdapter(MenuOverallPage instance, MenuOverallAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(MenuOverallPage instance, EventBus bus) {
    instance.bus = bus;
  }
}
