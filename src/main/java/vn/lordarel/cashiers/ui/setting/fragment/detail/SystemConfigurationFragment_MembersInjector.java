/*
 * Injects SystemConfigurationFragment's data manager and preferences helper through Dagger's
 * MembersInjector contract. The providers are stored once at construction, and the static create
 * method returns an injector built from them. Each injectMembers call asks each provider for one
 * instance and writes it to the fragment through a static setter that assigns the field directly,
 * so those fields must be reachable from this package.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SystemConfigurationFragment_MembersInjector implements MembersInjector<SystemConfigurationFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SystemConfigurationFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SystemConfigurationFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SystemConfigurationFragment_MembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SystemConfigurationFragment instance) {
    // The data manager is assigned before the preferences helper; each call takes a fresh get()
    // from its provider, which decides whether the instance is shared.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectDataManager(SystemConfigurationFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(SystemConfigurationFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
