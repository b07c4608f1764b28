/*
 * Dagger member injector that fills four fields of KitchenDetailFragment: the presenter, the
 * EventBus, kitDevAdapter and kitDoneAdapter. injectMembers calls each provider's get() once and
 * passes the result to a static setter, in that order. Each static setter can also be used alone
 * to set one field.
 */
package vn.lordarel.cashiers.ui.kitchen.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.ui.kitchen.adapter.KitchenAdapter;

public final class KitchenDetailFragment_MembersInjector implements MembersInjector<KitchenDetailFragment> {
  private final Provider<KitchenDetailPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  /**
   * Both adapter providers have the type KitchenAdapter, so which field gets which adapter depends
   * only on argument position. Swapping these two constructor arguments would swap the adapters
   * without any type error.
   */
  private final Provider<KitchenAdapter> kitDevAdapterProvider;

  private final Provider<KitchenAdapter> kitDoneAdapterProvider;

  public KitchenDetailFragment_MembersInjector(Provider<KitchenDetailPresenter> presenterProvider,
      Provider<EventBus> busProvider, Provider<KitchenAdapter> kitDevAdapterProvider,
      Provider<KitchenAdapter> kitDoneAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.busProvider = busProvider;
    this.kitDevAdapterProvider = kitDevAdapterProvider;
    this.kitDoneAdapterProvider = kitDoneAdapterProvider;
  }

  public static MembersInjector<KitchenDetailFragment> create(
      Provider<KitchenDetailPresenter> presenterProvider, Provider<EventBus> busProvider,
      Provider<KitchenAdapter> kitDevAdapterProvider,
      Provider<KitchenAdapter> kitDoneAdapterProvider) {
    return new KitchenDetailFragment_MembersInjector(presenterProvider, busProvider, kitDevAdapterProvider, kitDoneAdapterProvider);
  }

  @Override
  public void injectMembers(KitchenDetailFragment instance) {
    // Each field gets its own get() call. Whether kitDevAdapter and kitDoneAdapter end up as
    // separate objects depends only on what the two providers return.
    injectPresenter(instance, presenterProvider.get());
    injectBus(instance, busProvider.get());
    injectKitDevAdapter(instance, kitDevAdapterProvider.get());
    injectKitDoneAdapter(instance, kitDoneAdapterProvider.get());
  }

  public static void injectPresenter(KitchenDetailFragment instance,
      KitchenDetailPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBus(KitchenDetailFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectKitDevAdapter(KitchenDetailFragment instance,
      KitchenAdapter kitDevAdapter) {
    instance.kitDevAdapter = kitDevAdapter;
  }

  public static void injectKitDoneAdapter(KitchenDetailFragment instance,
      KitchenAdapter kitDoneAdapter) {
    instance.kitDoneAdapter = kitDoneAdapter;
  }
}
