/*
 * Sets a MapTableDetailFragment's presenter and EventBus fields from two providers. injectMembers
 * resolves the presenter first and then the bus, asking both providers on every call. The static
 * injectPresenter and injectBus each assign one field from a value the caller already holds.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapTableDetailFragment_MembersInjector implements MembersInjector<MapTableDetailFragment> {
  private final Provider<MapTableDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public MapTableDetailFragment_MembersInjector(Provider<MapTableDetailPresenter> presenterProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<MapTableDetailFragment> create(
      Provider<MapTableDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new MapTableDetailFragment_MembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(MapTableDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(MapTableDetailFragment instance,
      MapTableDetailPresenter presenter) {
    // Assigns the field directly, so the fragment's presenter and bus must stay visible to this
    // package; making either private breaks this class.
    instance.presenter = presenter;
  }

  public static void injectBus(MapTableDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
