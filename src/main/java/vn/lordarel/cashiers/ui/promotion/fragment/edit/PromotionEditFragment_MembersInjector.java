/*
 * Sets two fields on PromotionEditFragment from providers: an EventBus and a
 * PromotionEditPresenter. injectMembers reads the bus provider first and the presenter provider
 * second, then assigns each value straight to its field. Both fields must therefore be visible to
 * this package and settable after construction.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.edit;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PromotionEditFragment_MembersInjector implements MembersInjector<PromotionEditFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<PromotionEditPresenter> presenterProvider;

  public PromotionEditFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<PromotionEditPresenter> presenterProvider) {
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromotionEditFragment> create(Provider<EventBus> busProvider,
      Provider<PromotionEditPresenter> presenterProvider) {
    return new PromotionEditFragment_MembersInjector(busProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PromotionEditFragment instance) {
    // The bus is set before the presenter, and both are set only after the fragment has been
    // constructed, so neither is available in its constructor.
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The static setters take a value that is already resolved, so callers can set a field without
   * going through a provider.
   */
  public static void injectBus(PromotionEditFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(PromotionEditFragment instance,
      PromotionEditPresenter presenter) {
    instance.presenter = presenter;
  }
}
