/*
 * Sets presenter, adapter and bus on a GroupPartnerListFragment. injectMembers reads each of the
 * three providers once and passes the values, in that order, to static setters that write the
 * fields directly. The fragment must therefore declare these fields as non-private with these
 * types. create is the static way to build the injector, and it takes the providers in the same
 * order as the constructor.
 */
package vn.lordarel.cashiers.ui.grouppartner.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.grouppartner.adapter.GroupPartnerAdapter;

public final class GroupPartnerListFragment_MembersInjector implements MembersInjector<GroupPartnerListFragment> {
  private final Provider<GroupPartnerListPresenter> presenterProvider;

  private final Provider<GroupPartnerAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public GroupPartnerListFragment_MembersInjector(
      Provider<GroupPartnerListPresenter> presenterProvider,
      Provider<GroupPartnerAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<GroupPartnerListFragment> create(
      Provider<GroupPartnerListPresenter> presenterProvider,
      Provider<GroupPartnerAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new GroupPartnerListFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(GroupPartnerListFragment instance) {
    // Providers are read when injection happens, not in the constructor, so the values are
    // whatever the graph supplies at that moment.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(GroupPartnerListFragment instance,
      GroupPartnerListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(GroupPartnerListFragment instance, GroupPartnerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(GroupPartnerListFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
