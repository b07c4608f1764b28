/*
 * Fills a ComboDetailFragment's three injected fields: presenter, adapter and event bus. The
 * providers are kept from construction. Each injectMembers call asks each provider once, in that
 * order, and writes each result straight into its field through a static setter; those setters can
 * also be called alone. The fragment's setLayout injects itself before calling
 * presenter.attachView, because reading a lateinit field before anything has assigned it throws.
 */
package vn.lordarel.cashiers.ui.edit.combomenu.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.edit.combomenu.adapter.ComboMenuAdapter;

public final class ComboDetailFragment_MembersInjector implements MembersInjector<ComboDetailFragment> {
  private final Provider<ComboDetailPresenter> presenterProvider;

  private final Provider<ComboMenuAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  public ComboDetailFragment_MembersInjector(Provider<ComboDetailPresenter> presenterProvider,
      Provider<ComboMenuAdapter> adapterProvider, Provider<EventBus> busProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ComboDetailFragment> create(
      Provider<ComboDetailPresenter> presenterProvider, Provider<ComboMenuAdapter> adapterProvider,
      Provider<EventBus> busProvider) {
    return new ComboDetailFragment_MembersInjector(presenterProvider, adapterProvider, busProvider);
  }

  @Override
  public void injectMembers(ComboDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPresenter(ComboDetailFragment instance, ComboDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ComboDetailFragment instance, ComboMenuAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(ComboDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
