/*
 * Fills the four injected fields of a PayooDetailFragment after the fragment is built.
 * injectMembers pulls one value from each provider, in the order preferences, adapter, presenter,
 * bus, and hands it to a static setter that writes the field directly. Each static setter can also
 * be called alone to set a single field. Because the setters assign instance fields from another
 * class, those fields must stay visible to this package and cannot be private.
 */
package vn.lordarel.cashiers.ui.payoo.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.payoo.adapter.PayooDetailAdapter;

public final class PayooDetailFragment_MembersInjector implements MembersInjector<PayooDetailFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<PayooDetailAdapter> adapterProvider;

  private final Provider<PayooDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public PayooDetailFragment_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PayooDetailAdapter> adapterProvider,
      Provider<PayooDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PayooDetailFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<PayooDetailAdapter> adapterProvider,
      Provider<PayooDetailPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new PayooDetailFragment_MembersInjector(preferencesHelperProvider, adapterProvider, presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(PayooDetailFragment instance) {
    // Each provider is queried once per injection; whether two fragments end up with the same
    // object depends on the provider, not on this class.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectPreferencesHelper(PayooDetailFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  /**
   * PayooDetailAdapter's own delegates are added in setAdapter(), not at construction, so the
   * receiving code still has to call that once on this object.
   */
  public static void injectAdapter(PayooDetailFragment instance, PayooDetailAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(PayooDetailFragment instance, PayooDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(PayooDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}
