/*
 * Sets MenuOverallAdapter's preferencesHelper from a provider, which is asked on each
 * injectMembers call. MenuOverallAdapter_Factory.get() uses the static injectPreferencesHelper to
 * fill the field on adapters it has just built.
 */
package vn.lordarel.cashiers.ui.menuv2.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class MenuOverallAdapter_MembersInjector implements MembersInjector<MenuOverallAdapter> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public MenuOverallAdapter_MembersInjector(Provider<PreferencesHelper> preferencesHelperProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<MenuOverallAdapter> create(
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new MenuOverallAdapter_MembersInjector(preferencesHelperProvider);
  }

  @Override
  public void injectMembers(MenuOverallAdapter instance) {
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectPreferencesHelper(MenuOverallAdapter instance,
      PreferencesHelper preferencesHelper) {
    // A direct field write, so preferencesHelper must stay non-private in MenuOverallAdapter.
    instance.preferencesHelper = preferencesHelper;
  }
}
