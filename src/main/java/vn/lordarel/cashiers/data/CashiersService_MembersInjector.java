/*
 * Sets the four injected fields of CashiersService (data manager, preferences helper,
 * floating-notice manager, event bus) under Dagger's MembersInjector contract. One Provider is
 * kept per field; injectMembers reads each one and passes the value to a static setter that
 * assigns the field directly.
 */
package vn.lordarel.cashiers.data;

import dagger.MembersInjector;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class CashiersService_MembersInjector implements MembersInjector<CashiersService> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<NotifyFloatingManager> notifyFloatingManagerProvider;

  private final Provider<EventBus> busProvider;

  public CashiersService_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<NotifyFloatingManager> notifyFloatingManagerProvider, Provider<EventBus> busProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.notifyFloatingManagerProvider = notifyFloatingManagerProvider;
    this.busProvider = busProvider;
  }

  public static MembersInjector<CashiersService> create(Provider<DataManager> dataManagerProvider, Provider<PreferencesHelper> preferencesHelperProvider, Provider<NotifyFloatingManager> notifyFloatingManagerProvider, Provider<EventBus> busProvider) {
    return new CashiersService_MembersInjector(dataManagerProvider, preferencesHelperProvider, notifyFloatingManagerProvider, busProvider);
  }

  /**
   * CashiersService.onCreate injects itself through the application component and then at once
   * calls notifyFloatingManager.initFromService, so all four fields must be set by then. A
   * lateinit field read before it is set throws UninitializedPropertyAccessException.
   */
  @Override
  public void injectMembers(CashiersService instance) {
    // The order is fixed: data manager, preferences, floating manager, then bus. Each get()
    // decides on its own whether it returns a shared or a new instance.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectNotifyFloatingManager(instance, notifyFloatingManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  public static void injectDataManager(CashiersService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferencesHelper(CashiersService instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectNotifyFloatingManager(CashiersService instance, NotifyFloatingManager notifyFloatingManager) {
    instance.notifyFloatingManager = notifyFloatingManager;
  }

  public static void injectBus(CashiersService instance, EventBus bus) {
    instance.bus = bus;
  }
}
