/*
 * Fills the four injected fields of an OrderStockDetailFragment from Dagger providers. An injector
 * built through create holds one provider per field. injectMembers asks each provider for a value
 * and hands it to the matching static setter, which assigns the fragment's field directly. The
 * setters are public and static, so other code can set a single field without building this
 * injector.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.orderstockv2.adapter.OrderStockDetailAdapter;

public final class OrderStockDetailFragment_MembersInjector implements MembersInjector<OrderStockDetailFragment> {
  /**
   * The four providers are final and set once in the constructor; the injector keeps no other
   * state.
   */
  private final Provider<OrderStockDetailPresenter> presenterProvider;

  private final Provider<OrderStockDetailAdapter> adapterProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  public OrderStockDetailFragment_MembersInjector(
      Provider<OrderStockDetailPresenter> presenterProvider,
      Provider<OrderStockDetailAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.busProvider = busProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
  }

  public static MembersInjector<OrderStockDetailFragment> create(
      Provider<OrderStockDetailPresenter> presenterProvider,
      Provider<OrderStockDetailAdapter> adapterProvider, Provider<EventBus> busProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider) {
    return new OrderStockDetailFragment_MembersInjector(presenterProvider, adapterProvider, busProvider, mPreferencesHelperProvider);
  }

  /**
   * Fields are filled in a fixed order: presenter, adapter, bus, preferences. If one provider's
   * get throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(OrderStockDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectBus(instance, busProvider.get());
    injectMPreferencesHelper(instance, mPreferencesHelperProvider.get());
  }

  /**
   * Writes straight to the field, so the fragment's presenter, adapter, bus and mPreferencesHelper
   * fields cannot be private.
   */
  public static void injectPresenter(OrderStockDetailFragment instance,
      OrderStockDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(OrderStockDetailFragment instance,
      OrderStockDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectBus(OrderStockDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMPreferencesHelper(OrderStockDetailFragment instance,
      PreferencesHelper mPreferencesHelper) {
    instance.mPreferencesHelper = mPreferencesHelper;
  }
}
