/*
 * Injects SettingForTabletFragment's preferences helper and data manager through Dagger's
 * MembersInjector contract. The providers are kept from construction, in the same order as the
 * create factory's arguments. Each injectMembers call first fetches and assigns the preferences
 * helper, then the data manager, through static setters that write the fragment's fields directly,
 * so those fields must be visible to this package.
 */
package vn.lordarel.cashiers.ui.setting.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SettingForTabletFragment_MembersInjector implements MembersInjector<SettingForTabletFragment> {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SettingForTabletFragment_MembersInjector(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SettingForTabletFragment> create(
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SettingForTabletFragment_MembersInjector(preferencesHelperProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SettingForTabletFragment instance) {
    // Each call asks each provider for one instance; the provider decides whether that instance is
    // new or shared.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectPreferencesHelper(SettingForTabletFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectDataManager(SettingForTabletFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
