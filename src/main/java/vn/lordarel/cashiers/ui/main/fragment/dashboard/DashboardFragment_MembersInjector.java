/*
 * Gives a DashboardFragment three dependencies: its PopularSaleAdapter, its DashboardPresenter and
 * its PreferencesHelper. injectMembers asks each provider for one value, in that order, and writes
 * the values straight into the fragment's fields. The static inject methods let a caller set a
 * single field with a value it already holds.
 */
package vn.lordarel.cashiers.ui.main.fragment.dashboard;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.ui.main.adapter.PopularSaleAdapter;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<PopularSaleAdapter> adapterProvider;

  private final Provider<DashboardPresenter> presenterProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public DashboardFragment_MembersInjector(Provider<PopularSaleAdapter> adapterProvider,
      Provider<DashboardPresenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<DashboardFragment> create(
      Provider<PopularSaleAdapter> adapterProvider, Provider<DashboardPresenter> presenterProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new DashboardFragment_MembersInjector(adapterProvider, presenterProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The adapter comes from its provider with no delegate added. PopularSaleAdapter.setAdapter is
    // the call that adds the PopularProductDelegate.
    injectAdapter(instance, adapterProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  /**
   * A direct field write, so the field can't be private. A null argument is kept as it is.
   */
  public static void injectAdapter(DashboardFragment instance, PopularSaleAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(DashboardFragment instance, DashboardPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferencesHelper(DashboardFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
