/*
 * Dagger member injector for KitchenActivity. Each injectMembers call asks the presenter provider
 * for one value and stores it in the activity's presenter field through the static injectPresenter
 * setter. That setter can also be called on its own with a ready presenter.
 */
package vn.lordarel.cashiers.ui.kitchen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KitchenActivity_MembersInjector implements MembersInjector<KitchenActivity> {
  private final Provider<KitchenPresenter> presenterProvider;

  public KitchenActivity_MembersInjector(Provider<KitchenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<KitchenActivity> create(
      Provider<KitchenPresenter> presenterProvider) {
    return new KitchenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(KitchenActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(KitchenActivity instance, KitchenPresenter presenter) {
    instance.presenter = presenter;
  }
}
