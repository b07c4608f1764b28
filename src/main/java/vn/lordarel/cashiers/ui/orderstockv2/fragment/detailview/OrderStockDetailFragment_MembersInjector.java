/*
 * Fills the four injected fields of an existing detail-view OrderStockDetailFragment: presenter,
 * event bus, preferences helper and view adapter. injectMembers reads each provider once and
 * assigns the fields in that order, and the static setters let one field be set on its own. The
 * presenter is the detailview OrderStockDetailPresenter of this package, whose factory takes a
 * data manager, preferences helper and context.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailViewAdapter;

public final class OrderStockDetailFragment_MembersInjector implements MembersInjector<OrderStockDetailFragment> {
  private final Provider<OrderStockDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  /**
   * An OrderStockDetailViewAdapter, which is a separate type from the OrderStockDetailAdapter that
   * registers edit and delete callbacks per line.
   */
  private final Provider<OrderStockDetailViewAdapter> adapterProvider;

  public OrderStockDetailFragment_MembersInjector(
      Provider<OrderStockDetailPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<OrderStockDetailViewAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<OrderStockDetailFragment> create(
      Provider<OrderStockDetailPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<OrderStockDetailViewAdapter> adapterProvider) {
    return new OrderStockDetailFragment_MembersInjector(presenterProvider, busProvider, mPreferencesHelperProvider, adapterProvider);
  }

  /**
   * Every value is obtained from its provider during this call, not when the injector was made. If
   * one provider throws, the fields after it, such as the adapter, stay unset.
   */
  @Override
  public void injectMembers(OrderStockDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(OrderStockDetailFragment instance,
      OrderStockDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * This setter only stores the bus; it does not register the fragment with it.
   */
  public static void injectBus(OrderStockDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(OrderStockDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }

  /**
   * A field write only; the adapter is not attached to any view here.
   */
  public static void injectAdapter(OrderStockDetailFragment instance,
      OrderStockDetailViewAdapter adapter) {
    instance.adapter = adapter;
  }
}
