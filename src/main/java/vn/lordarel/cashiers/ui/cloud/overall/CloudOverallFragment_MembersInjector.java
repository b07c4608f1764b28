/*
 * Gives a CloudOverallFragment its EventBus, CloudOverallPresenter and CloudAdapter after the
 * fragment is constructed. One provider is kept for each field. injectMembers takes one value from
 * each provider and stores it through a static setter, and each setter can also be used on its own
 * with a ready value. The setters write the fragment's fields directly.
 */
package vn.lordarel.cashiers.ui.cloud.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter;

public final class CloudOverallFragment_MembersInjector implements MembersInjector<CloudOverallFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<CloudOverallPresenter> presenterProvider;

  private final Provider<CloudAdapter> adapterProvider;

  public CloudOverallFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<CloudOverallPresenter> presenterProvider, Provider<CloudAdapter> adapterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CloudOverallFragment> create(Provider<EventBus> busProvider,
      Provider<CloudOverallPresenter> presenterProvider, Provider<CloudAdapter> adapterProvider) {
    return new CloudOverallFragment_MembersInjector(busProvider, presenterProvider, adapterProvider);
  }

  /**
   * Sets the bus, then the presenter, then the adapter. This class assigns nothing to these fields
   * before this runs, and a second run overwrites them with fresh provider results.
   */
  @Override
  public void injectMembers(CloudOverallFragment instance) {
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectBus(CloudOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(CloudOverallFragment instance,
      CloudOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(CloudOverallFragment instance, CloudAdapter adapter) {
    instance.adapter = adapter;
  }
}
