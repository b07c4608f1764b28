/*
 * Sets the presenter, event bus and print-code filter adapter of an existing TempInputFragment.
 * create and the constructor only keep the three providers. injectMembers pulls one value from
 * each provider and passes it to the matching static setter, which assigns the field directly.
 */
package vn.lordarel.cashiers.ui.edit.temp.input;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeFilterAdapter;

public final class TempInputFragment_MembersInjector implements MembersInjector<TempInputFragment> {
  private final Provider<TempInputPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<TempPrintCodeFilterAdapter> adapterFilterProvider;

  public TempInputFragment_MembersInjector(Provider<TempInputPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<TempPrintCodeFilterAdapter> adapterFilterProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.adapterFilterProvider = adapterFilterProvider;
  }

  public static MembersInjector<TempInputFragment> create(
      Provider<TempInputPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<TempPrintCodeFilterAdapter> adapterFilterProvider) {
    return new TempInputFragment_MembersInjector(presenterProvider, busProvider, adapterFilterProvider);
  }

  @Override
  public void injectMembers(TempInputFragment instance) {
    // The order is presenter, bus, then filter adapter. A provider that throws stops the rest, so
    // the later fields stay unset.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectAdapterFilter(instance, adapterFilterProvider.get());
  }

  public static void injectPresenter(TempInputFragment instance, TempInputPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(TempInputFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Public and static, so a single field can be set on its own, for example to put another adapter
   * into a fragment under test.
   */
  public static void injectAdapterFilter(TempInputFragment instance,
      TempPrintCodeFilterAdapter adapterFilter) {
    instance.adapterFilter = adapterFilter;
  }
}
