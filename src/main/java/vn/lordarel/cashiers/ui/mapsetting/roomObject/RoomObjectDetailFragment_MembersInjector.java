/*
 * Assigns a RoomObjectDetailFragment's EventBus and presenter from providers. injectMembers sets
 * the bus before the presenter and asks both providers each time it runs; the static helpers write
 * one field from a ready value. The presenter class is imported from the detail package, while the
 * fragment sits in roomObject.
 */
package vn.lordarel.cashiers.ui.mapsetting.roomObject;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter;

public final class RoomObjectDetailFragment_MembersInjector implements MembersInjector<RoomObjectDetailFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<RoomObjectDetailPresenter> presenterProvider;

  public RoomObjectDetailFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<RoomObjectDetailPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoomObjectDetailFragment> create(Provider<EventBus> busProvider,
      Provider<RoomObjectDetailPresenter> presenterProvider) {
    return new RoomObjectDetailFragment_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RoomObjectDetailFragment instance) {
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBus(RoomObjectDetailFragment instance, EventBus bus) {
    // Writes the field directly, so the fragment's bus and presenter must stay non-private.
    instance.bus = bus;
  }

  public static void injectPresenter(RoomObjectDetailFragment instance,
      RoomObjectDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
