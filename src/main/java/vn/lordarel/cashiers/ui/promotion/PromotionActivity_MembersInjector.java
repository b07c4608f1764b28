/*
 * Fills PromotionActivity's presenter field. injectMembers takes one presenter from the provider
 * on each call and assigns it directly, so the field must be visible to this package rather than
 * private. The static injectPresenter sets the same field from a presenter that was obtained
 * elsewhere.
 */
package vn.lordarel.cashiers.ui.promotion;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromotionActivity_MembersInjector implements MembersInjector<PromotionActivity> {
  private final Provider<PromotionPresenter> presenterProvider;

  public PromotionActivity_MembersInjector(Provider<PromotionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PromotionActivity> create(
      Provider<PromotionPresenter> presenterProvider) {
    return new PromotionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PromotionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PromotionActivity instance, PromotionPresenter presenter) {
    instance.presenter = presenter;
  }
}
