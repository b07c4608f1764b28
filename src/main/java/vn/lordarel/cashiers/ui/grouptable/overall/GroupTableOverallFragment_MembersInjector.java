/*
 * Sets the presenter, adapter and event bus of a GroupTableOverallFragment from the Dagger
 * providers passed to the constructor or to create. injectMembers reads each provider once per
 * call and hands the value to a static setter that writes the fragment's field directly. For that
 * direct write, the field must be visible from this package.
 */
package vn.lordarel.cashiers.ui.grouptable.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableAdapter;

public final class GroupTableOverallFragment_MembersInjector implements MembersInjector<GroupTableOverallFragment> {
  private final Provider<GroupTableOverallPresenter> presenterProvider;

  private final Provider<GroupTableAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public GroupTableOverallFragment_MembersInjector(
      Provider<GroupTableOverallPresenter> presenterProvider,
      Provider<GroupTableAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<GroupTableOverallFragment> create(
      Provider<GroupTableOverallPresenter> presenterProvider,
      Provider<GroupTableAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new GroupTableOverallFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(GroupTableOverallFragment instance) {
    // Runs in a fixed order: presenter, then adapter, then bus. If one provider throws, the fields
    // after it stay unset. The adapter arrives without its delegate, which GroupTableAdapter adds
    // only in setAdapter.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(GroupTableOverallFragment instance,
      GroupTableOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(GroupTableOverallFragment instance, GroupTableAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(GroupTableOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
