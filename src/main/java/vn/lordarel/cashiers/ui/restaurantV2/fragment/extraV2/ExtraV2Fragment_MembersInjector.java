/*
 * Gives an ExtraV2Fragment its presenter and its topping-row adapter. injectMembers pulls one of
 * each from the providers, presenter first, and assigns them straight to the fragment's fields.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter;

public final class ExtraV2Fragment_MembersInjector implements MembersInjector<ExtraV2Fragment> {
  private final Provider<ExtraV2FrmPresenter> presenterProvider;

  private final Provider<ExtraV2Adapter> adapterProvider;

  public ExtraV2Fragment_MembersInjector(Provider<ExtraV2FrmPresenter> presenterProvider,
      Provider<ExtraV2Adapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ExtraV2Fragment> create(
      Provider<ExtraV2FrmPresenter> presenterProvider, Provider<ExtraV2Adapter> adapterProvider) {
    return new ExtraV2Fragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ExtraV2Fragment instance) {
    injectPresenter(instance, presenterProvider.get());
    // This injector never calls ExtraV2Adapter.setListener, which is where the adapter's row
    // delegate is added. The fragment has to make that call itself before rows can be drawn.
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(ExtraV2Fragment instance, ExtraV2FrmPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ExtraV2Fragment instance, ExtraV2Adapter adapter) {
    instance.adapter = adapter;
  }
}
