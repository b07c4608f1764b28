/*
 * Gives a MainActivity its EventBus and MainPresenter through Dagger's MembersInjector contract.
 * injectMembers takes one value from each provider and writes it straight into the activity's
 * fields, the bus first and then the presenter. The static inject methods let a caller set one
 * field alone with a value it already holds.
 */
package vn.lordarel.cashiers.ui.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<EventBus> busProvider;

  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<EventBus> busProvider,
      Provider<MainPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<EventBus> busProvider,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * A plain field write with no check, so a null bus is stored as it is. The write also means the
   * field can't be private to MainActivity.
   */
  public static void injectBus(MainActivity instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
