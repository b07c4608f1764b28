/*
 * Sets the presenter, list adapter and event bus of a PayooOverallFragment. injectMembers takes
 * one value from each provider, presenter first, and passes it to a static setter that assigns the
 * field directly, so those fields cannot be private.
 */
package vn.lordarel.cashiers.ui.payoo.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.payoo.adapter.PayooOverallAdapter;

public final class PayooOverallFragment_MembersInjector implements MembersInjector<PayooOverallFragment> {
  private final Provider<PayooOverallPresenter> presenterProvider;

  private final Provider<PayooOverallAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  /**
   * Only the providers are held here; nothing is fetched until injectMembers runs.
   */
  public PayooOverallFragment_MembersInjector(Provider<PayooOverallPresenter> presenterProvider,
      Provider<PayooOverallAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PayooOverallFragment> create(
      Provider<PayooOverallPresenter> presenterProvider,
      Provider<PayooOverallAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new PayooOverallFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(PayooOverallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(PayooOverallFragment instance,
      PayooOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * PayooOverallAdapter registers its rows, including the load-more row, in setAdapter(onClick),
   * which the receiving code calls once per adapter.
   */
  public static void injectAdapter(PayooOverallFragment instance, PayooOverallAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(PayooOverallFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
