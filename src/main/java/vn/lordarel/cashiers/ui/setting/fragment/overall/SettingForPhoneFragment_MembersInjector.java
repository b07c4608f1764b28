/*
 * Supplies SettingForPhoneFragment with its data manager and preferences helper through Dagger's
 * MembersInjector contract. The two providers are held from construction, and create builds the
 * same injector as the constructor. Every injectMembers call draws one instance from each provider
 * and passes it to a static setter that writes the fragment's field directly, so those fields
 * cannot be private.
 */
package vn.lordarel.cashiers.ui.setting.fragment.overall;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SettingForPhoneFragment_MembersInjector implements MembersInjector<SettingForPhoneFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SettingForPhoneFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SettingForPhoneFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SettingForPhoneFragment_MembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SettingForPhoneFragment instance) {
    // The data manager comes first, then the preferences helper; each provider is asked once per
    // call.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectDataManager(SettingForPhoneFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(SettingForPhoneFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
