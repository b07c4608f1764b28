/*
 * Fills three fields of a GroupTableDetailFragment from Dagger providers: the presenter, the
 * adapter and the event bus. injectMembers asks each provider for a value and passes it to a
 * static setter, in the order presenter, adapter, bus. Each setter assigns the fragment's field
 * directly, so the field cannot be private. The static setters also let code set one field alone,
 * without building an injector.
 */
package vn.lordarel.cashiers.ui.grouptable.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableDetailAdapter;

public final class GroupTableDetailFragment_MembersInjector implements MembersInjector<GroupTableDetailFragment> {
  private final Provider<GroupTableDetailPresenter> presenterProvider;

  private final Provider<GroupTableDetailAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public GroupTableDetailFragment_MembersInjector(
      Provider<GroupTableDetailPresenter> presenterProvider,
      Provider<GroupTableDetailAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<GroupTableDetailFragment> create(
      Provider<GroupTableDetailPresenter> presenterProvider,
      Provider<GroupTableDetailAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new GroupTableDetailFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(GroupTableDetailFragment instance) {
    // Each get happens on every injection, so a provider that returns a new object gives the
    // fragment a new one each time. A provider that fails stops the remaining fields from being
    // set.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(GroupTableDetailFragment instance,
      GroupTableDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(GroupTableDetailFragment instance,
      GroupTableDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(GroupTableDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
