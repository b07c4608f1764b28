/*
 * Fills the data manager and preferences helper fields of SyncGatewayFragment through Dagger's
 * MembersInjector contract. Both providers are held from construction, and create is only a static
 * factory that builds the same object. Each injectMembers call draws one instance per provider and
 * hands it to a static setter that assigns the field directly, so those fields cannot be private.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class SyncGatewayFragment_MembersInjector implements MembersInjector<SyncGatewayFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public SyncGatewayFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<SyncGatewayFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new SyncGatewayFragment_MembersInjector(dataManagerProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(SyncGatewayFragment instance) {
    // The data manager is fetched and assigned first, then the preferences helper, with one get()
    // on each provider per call.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

  public static void injectDataManager(SyncGatewayFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(SyncGatewayFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
