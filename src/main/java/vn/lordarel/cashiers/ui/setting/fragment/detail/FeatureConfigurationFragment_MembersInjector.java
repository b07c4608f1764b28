/*
 * Sets the data manager and preferences helper fields of a FeatureConfigurationFragment from two
 * Dagger providers. The providers are stored at construction, and each injectMembers call takes
 * one value from each. The data manager is assigned first, through static setters that can also be
 * used alone.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class FeatureConfigurationFragment_MembersInjector implements MembersInjector<FeatureConfigurationFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public FeatureConfigurationFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<FeatureConfigurationFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new FeatureConfigurationFragment_MembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(FeatureConfigurationFragment instance) {
    // Each call runs get() on both providers again rather than reusing the values given to an
    // earlier fragment.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectDataManager(FeatureConfigurationFragment instance,
      DataManager dataManager) {
    // This is a direct field write, so dataManager must be accessible from this package.
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(FeatureConfigurationFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
