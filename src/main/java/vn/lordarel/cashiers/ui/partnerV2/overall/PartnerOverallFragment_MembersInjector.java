/*
 * Sets the partnerV2 list fragment's presenter, adapterProductOverall and bus fields from three
 * providers. Each injectMembers call draws one value from every provider, in that order. It passes
 * each value to the static setter, which assigns the field directly, so the fields must be visible
 * to this package.
 */
package vn.lordarel.cashiers.ui.partnerV2.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.partnerV2.adapter.PartnerOverallAdapter;

public final class PartnerOverallFragment_MembersInjector implements MembersInjector<PartnerOverallFragment> {
  private final Provider<PartnerOverallPresenter> presenterProvider;

  private final Provider<PartnerOverallAdapter> adapterProductOverallProvider;

  private final Provider<EventBus> busProvider;

  public PartnerOverallFragment_MembersInjector(Provider<PartnerOverallPresenter> presenterProvider,
      Provider<PartnerOverallAdapter> adapterProductOverallProvider,
      Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProductOverallProvider = adapterProductOverallProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PartnerOverallFragment> create(
      Provider<PartnerOverallPresenter> presenterProvider,
      Provider<PartnerOverallAdapter> adapterProductOverallProvider,
      Provider<EventBus> busProvider) {
    return new PartnerOverallFragment_MembersInjector(presenterProvider, adapterProductOverallProvider, busProvider);
  }

  @Override
  public void injectMembers(PartnerOverallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // adapterProductOverall receives a PartnerOverallAdapter, built with the Activity that its
    // binding supplies.
    injectAdapterProductOverall(instance, adapterProductOverallProvider.get());
    // bus is set last, so if the presenter or adapter provider throws, bus keeps whatever it held
    // before.
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(PartnerOverallFragment instance,
      PartnerOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapterProductOverall(PartnerOverallFragment instance,
      PartnerOverallAdapter adapterProductOverall) {
    instance.adapterProductOverall = adapterProductOverall;
  }

  public static void injectBus(PartnerOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
