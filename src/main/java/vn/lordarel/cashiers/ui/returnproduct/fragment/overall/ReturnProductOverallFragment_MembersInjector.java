/*
 * Sets the presenter, adapter and EventBus fields of a ReturnProductOverallFragment. injectMembers
 * reads each provider once, in the order presenter, adapter, bus, and assigns the results
 * directly. Each of the three static inject methods does the same for one field.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.returnproduct.adapter.ReturnProductOverallAdapter;

public final class ReturnProductOverallFragment_MembersInjector implements MembersInjector<ReturnProductOverallFragment> {
  private final Provider<ReturnProductOverallPresenter> presenterProvider;

  private final Provider<ReturnProductOverallAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public ReturnProductOverallFragment_MembersInjector(
      Provider<ReturnProductOverallPresenter> presenterProvider,
      Provider<ReturnProductOverallAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ReturnProductOverallFragment> create(
      Provider<ReturnProductOverallPresenter> presenterProvider,
      Provider<ReturnProductOverallAdapter> adapterProvider, Provider<EventBus> busProvider) {
    return new ReturnProductOverallFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(ReturnProductOverallFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // The adapter gets no click handler from here. ReturnProductOverallAdapter.listener, which
    // adds its delegates and takes the tap callback, is left for the fragment to call.
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(ReturnProductOverallFragment instance,
      ReturnProductOverallPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ReturnProductOverallFragment instance,
      ReturnProductOverallAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(ReturnProductOverallFragment instance, EventBus bus) {
    // Only stores the bus; subscribing the fragment on it is not done by this injector.
    instance.bus = bus;
  }
}
