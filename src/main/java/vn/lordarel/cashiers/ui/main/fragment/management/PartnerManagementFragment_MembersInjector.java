/*
 * Gives a PartnerManagementFragment three dependencies: the EventBus, a DatabaseHelper and a
 * DataManager. injectMembers asks each provider for one value and assigns the values in that
 * order. Each field also has a static setter, so a caller holding an instance can set that one
 * field.
 */
package vn.lordarel.cashiers.ui.main.fragment.management;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class PartnerManagementFragment_MembersInjector implements MembersInjector<PartnerManagementFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<DataManager> mDataManagerProvider;

  public PartnerManagementFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<DataManager> mDataManagerProvider) {
    this.busProvider = busProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  public static MembersInjector<PartnerManagementFragment> create(Provider<EventBus> busProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<DataManager> mDataManagerProvider) {
    return new PartnerManagementFragment_MembersInjector(busProvider, mDatabaseHelperProvider, mDataManagerProvider);
  }

  @Override
  public void injectMembers(PartnerManagementFragment instance) {
    // The providers are asked in order: bus, database helper, data manager. If one throws, the
    // fields after it stay as they were.
    injectBus(instance, busProvider.get());
    injectMDatabaseHelper(instance, mDatabaseHelperProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
  }

  /**
   * Assigns the field bus directly, so the field has to be visible within the package. A null
   * argument is stored unchecked.
   */
  public static void injectBus(PartnerManagementFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMDatabaseHelper(PartnerManagementFragment instance,
      DatabaseHelper mDatabaseHelper) {
    instance.mDatabaseHelper = mDatabaseHelper;
  }

  public static void injectMDataManager(PartnerManagementFragment instance,
      DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }
}
