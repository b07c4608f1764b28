/*
 * Fills the three injected fields of GroupPartnerDetailFragment for Dagger. injectMembers takes
 * one value from each provider and assigns presenter, adapter and bus in that order. Each static
 * inject method does a single assignment and can be called alone, and create builds the injector
 * from the three providers. Because the assignments write the fields directly, the fragment's
 * fields must not be private, which its lateinit properties satisfy.
 */
package vn.lordarel.cashiers.ui.grouppartner.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.grouppartner.adapter.PartnerAdapter;

public final class GroupPartnerDetailFragment_MembersInjector implements MembersInjector<GroupPartnerDetailFragment> {
  private final Provider<GroupPartnerDetailPresenter> presenterProvider;

  private final Provider<PartnerAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public GroupPartnerDetailFragment_MembersInjector(
      Provider<GroupPartnerDetailPresenter> presenterProvider,
      Provider<PartnerAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<GroupPartnerDetailFragment> create(
      Provider<GroupPartnerDetailPresenter> presenterProvider,
      Provider<PartnerAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new GroupPartnerDetailFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(GroupPartnerDetailFragment instance) {
    // Each call asks the provider anew, so whether the fragment gets a shared or a fresh object
    // depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(GroupPartnerDetailFragment instance,
      GroupPartnerDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(GroupPartnerDetailFragment instance, PartnerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(GroupPartnerDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
