/*
 * Sets the two injected fields of a SupplierDetailFragment, its EventBus and its
 * SupplierDetailPresenter, from providers stored at construction. injectMembers fetches the bus
 * first and then the presenter, and assigns each through its static setter. Those setters can also
 * be called alone, and because they write the fields directly, the fields cannot be private.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SupplierDetailFragment_MembersInjector implements MembersInjector<SupplierDetailFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<SupplierDetailPresenter> presenterProvider;

  public SupplierDetailFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<SupplierDetailPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SupplierDetailFragment> create(Provider<EventBus> busProvider,
      Provider<SupplierDetailPresenter> presenterProvider) {
    return new SupplierDetailFragment_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SupplierDetailFragment instance) {
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectBus(SupplierDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(SupplierDetailFragment instance,
      SupplierDetailPresenter presenter) {
    instance.presenter = presenter;
  }
}
