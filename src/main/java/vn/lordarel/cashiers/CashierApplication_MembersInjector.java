/*
 * Sets the four injected fields of CashierApplication (event bus, data manager, preferences
 * helper, offline sync gateway) under Dagger's MembersInjector contract. One Provider is kept per
 * field. injectMembers asks each provider for a value and hands it to the matching static setter,
 * which assigns the field directly, so those fields cannot be private in CashierApplication.
 */
package vn.lordarel.cashiers;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.SyncGatewayOffline;

public final class CashierApplication_MembersInjector implements MembersInjector<CashierApplication> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<SyncGatewayOffline> syncGatewayOfflineProvider;

  public CashierApplication_MembersInjector(Provider<EventBus> eventBusProvider, Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<SyncGatewayOffline> syncGatewayOfflineProvider) {
    this.eventBusProvider = eventBusProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.syncGatewayOfflineProvider = syncGatewayOfflineProvider;
  }

  public static MembersInjector<CashierApplication> create(Provider<EventBus> eventBusProvider, Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<SyncGatewayOffline> syncGatewayOfflineProvider) {
    return new CashierApplication_MembersInjector(eventBusProvider, dataManagerProvider, preferencesHelperProvider, syncGatewayOfflineProvider);
  }

  /**
   * Each call asks every provider again, in the order event bus, data manager, preferences helper,
   * sync gateway. Whether that yields the same instance as before is up to the provider, not this
   * class. If one provider throws, the fields before it are already set and the ones after it are
   * left unset.
   */
  @Override
  public void injectMembers(CashierApplication instance) {
    injectEventBus(instance, eventBusProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectSyncGatewayOffline(instance, syncGatewayOfflineProvider.get());
  }

  /**
   * The static setters also work on their own, to set a single field without going through any
   * provider.
   */
  public static void injectEventBus(CashierApplication instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDataManager(CashierApplication instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(CashierApplication instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectSyncGatewayOffline(CashierApplication instance, SyncGatewayOffline syncGatewayOffline) {
    instance.syncGatewayOffline = syncGatewayOffline;
  }
}
