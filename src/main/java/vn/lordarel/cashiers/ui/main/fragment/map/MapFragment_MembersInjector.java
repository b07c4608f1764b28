/*
 * Fills a MapFragment's presenter, event bus and group adapter from providers stored at
 * construction. injectMembers fetches one value from each provider per call, in that order, and
 * writes it straight into the fragment's fields. The static inject methods each set a single field
 * and can be used on their own, without any provider.
 */
package vn.lordarel.cashiers.ui.main.fragment.map;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.main.adapter.GroupMapAdapter;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MapPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<GroupMapAdapter> groupAdapterProvider;

  public MapFragment_MembersInjector(Provider<MapPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<GroupMapAdapter> groupAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.groupAdapterProvider = groupAdapterProvider;
  }

  public static MembersInjector<MapFragment> create(Provider<MapPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<GroupMapAdapter> groupAdapterProvider) {
    return new MapFragment_MembersInjector(presenterProvider, busProvider, groupAdapterProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Each injected fragment asks the providers again, so it gets whatever they hand out at that
    // moment.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectGroupAdapter(instance, groupAdapterProvider.get());
  }

  public static void injectPresenter(MapFragment instance, MapPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(MapFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectGroupAdapter(MapFragment instance, GroupMapAdapter groupAdapter) {
    instance.groupAdapter = groupAdapter;
  }
}
