/*
 * Fills four injected fields of ExtraFragment: the EventBus, the presenter, the topping adapter
 * and the topping-group adapter. injectMembers asks each provider once per call, in that order. It
 * passes each result to a static setter that writes the field directly.
 */
package vn.lordarel.cashiers.ui.extra.fragment.extra;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.extra.adapter.ExtraAdapter;
import vn.lordarel.cashiers.ui.extra.adapter.GroupExtraAdapter;

public final class ExtraFragment_MembersInjector implements MembersInjector<ExtraFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<ExtraFrmPresenter> presenterProvider;

  private final Provider<ExtraAdapter> adapterProvider;

  private final Provider<GroupExtraAdapter> groupAdapterProvider;

  public ExtraFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<ExtraFrmPresenter> presenterProvider, Provider<ExtraAdapter> adapterProvider,
      Provider<GroupExtraAdapter> groupAdapterProvider) {
    // Providers are only stored here; none is called until injectMembers runs.
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.groupAdapterProvider = groupAdapterProvider;
  }

  public static MembersInjector<ExtraFragment> create(Provider<EventBus> busProvider,
      Provider<ExtraFrmPresenter> presenterProvider, Provider<ExtraAdapter> adapterProvider,
      Provider<GroupExtraAdapter> groupAdapterProvider) {
    return new ExtraFragment_MembersInjector(busProvider, presenterProvider, adapterProvider, groupAdapterProvider);
  }

  @Override
  public void injectMembers(ExtraFragment instance) {
    // The bus is set first. None of these setters reads another field, so the order only decides
    // when each provider is asked.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectGroupAdapter(instance, groupAdapterProvider.get());
  }

  public static void injectBus(ExtraFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(ExtraFragment instance, ExtraFrmPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ExtraFragment instance, ExtraAdapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * groupAdapter holds the GroupExtraAdapter, kept separate from the ExtraAdapter in adapter.
   */
  public static void injectGroupAdapter(ExtraFragment instance, GroupExtraAdapter groupAdapter) {
    instance.groupAdapter = groupAdapter;
  }
}
