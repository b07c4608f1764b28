/*
 * Fills MenuActivity's presenter and bus from providers. injectMembers sets the presenter first
 * and then the bus, resolving both on each call, while injectPresenter and injectBus each write
 * one field from a value already at hand.
 */
package vn.lordarel.cashiers.ui.menuv2;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MenuActivity_MembersInjector implements MembersInjector<MenuActivity> {
  private final Provider<MenuPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public MenuActivity_MembersInjector(Provider<MenuPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MenuActivity> create(Provider<MenuPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    return new MenuActivity_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(MenuActivity instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(MenuActivity instance, MenuPresenter presenter) {
    // A direct write, so MenuActivity's lateinit presenter and bus need visible backing fields.
    // Once both are set, the activity's lateinit reads succeed.
    instance.presenter = presenter;
  }

  public static void injectBus(MenuActivity instance, EventBus bus) {
    instance.bus = bus;
  }
}
