/*
 * Sets the two injected fields of an existing ExtraFragment: its ExtraPresenter and an
 * ExtraV2Adapter. injectMembers draws from each provider and passes the value to its static
 * setter, which writes the field directly. Either setter can also be used alone.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.extra;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter;

public final class ExtraFragment_MembersInjector implements MembersInjector<ExtraFragment> {
  private final Provider<ExtraPresenter> presenterProvider;

  private final Provider<ExtraV2Adapter> adapterProvider;

  public ExtraFragment_MembersInjector(Provider<ExtraPresenter> presenterProvider,
      Provider<ExtraV2Adapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ExtraFragment> create(Provider<ExtraPresenter> presenterProvider,
      Provider<ExtraV2Adapter> adapterProvider) {
    return new ExtraFragment_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ExtraFragment instance) {
    // The presenter is set first, then the adapter. Each comes from a fresh get(), so whether it
    // is shared depends on the provider's binding.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(ExtraFragment instance, ExtraPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ExtraFragment instance, ExtraV2Adapter adapter) {
    instance.adapter = adapter;
  }
}
