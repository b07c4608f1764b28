/*
 * Sets an HtmlShowFragment's EventBus and presenter from two stored providers. injectMembers
 * fetches the bus first, then the presenter, and writes each one through its static setter.
 */
package vn.lordarel.cashiers.ui.html.show;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HtmlShowFragment_MembersInjector implements MembersInjector<HtmlShowFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<HtmlShowPresenter> presenterProvider;

  public HtmlShowFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<HtmlShowPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HtmlShowFragment> create(Provider<EventBus> busProvider,
      Provider<HtmlShowPresenter> presenterProvider) {
    return new HtmlShowFragment_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(HtmlShowFragment instance) {
    // If the presenter provider throws, the bus has already been assigned.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBus(HtmlShowFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(HtmlShowFragment instance, HtmlShowPresenter presenter) {
    instance.presenter = presenter;
  }
}
