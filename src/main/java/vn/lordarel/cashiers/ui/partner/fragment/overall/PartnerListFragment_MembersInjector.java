/*
 * Sets the list fragment's presenter, adapter and bus fields from three providers. Each
 * injectMembers call draws one value from every provider, in that order, and hands it to the
 * static setter. The setter assigns the field directly, so these fields must be visible to this
 * package.
 */
package vn.lordarel.cashiers.ui.partner.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter;

public final class PartnerListFragment_MembersInjector implements MembersInjector<PartnerListFragment> {
  private final Provider<PartnerListPresenter> presenterProvider;

  private final Provider<PartnerAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public PartnerListFragment_MembersInjector(Provider<PartnerListPresenter> presenterProvider,
      Provider<PartnerAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PartnerListFragment> create(
      Provider<PartnerListPresenter> presenterProvider, Provider<PartnerAdapter> adapterProvider,
      Provider<EventBus> busProvider) {
    return new PartnerListFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(PartnerListFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // The PartnerAdapter is taken from its provider as it comes; its constructor needs an
    // Activity, which that binding supplies.
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(PartnerListFragment instance, PartnerListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(PartnerListFragment instance, PartnerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(PartnerListFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
