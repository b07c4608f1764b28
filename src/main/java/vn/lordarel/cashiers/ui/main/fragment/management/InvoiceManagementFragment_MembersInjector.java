/*
 * Gives an InvoiceManagementFragment four dependencies: the EventBus, a DataManager, a
 * PreferencesHelper and a DatabaseHelper. injectMembers asks each provider for one value and
 * writes the values into the fragment's fields in that order. There is one static method per
 * field, for callers that already hold the value and need to set just that field.
 */
package vn.lordarel.cashiers.ui.main.fragment.management;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class InvoiceManagementFragment_MembersInjector implements MembersInjector<InvoiceManagementFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DatabaseHelper> mDataBaseHelperProvider;

  /**
   * The providers are stored as they are given. Nothing is asked of them until injectMembers runs.
   */
  public InvoiceManagementFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> mDataBaseHelperProvider) {
    this.busProvider = busProvider;
    this.mDataManagerProvider = mDataManagerProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.mDataBaseHelperProvider = mDataBaseHelperProvider;
  }

  public static MembersInjector<InvoiceManagementFragment> create(Provider<EventBus> busProvider,
      Provider<DataManager> mDataManagerProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DatabaseHelper> mDataBaseHelperProvider) {
    return new InvoiceManagementFragment_MembersInjector(busProvider, mDataManagerProvider, preferencesHelperProvider, mDataBaseHelperProvider);
  }

  @Override
  public void injectMembers(InvoiceManagementFragment instance) {
    // Each write is independent of the others. If a later provider throws, the fields written
    // before it keep their new values and the rest keep what they held.
    injectBus(instance, busProvider.get());
    injectMDataManager(instance, mDataManagerProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectMDataBaseHelper(instance, mDataBaseHelperProvider.get());
  }

  public static void injectBus(InvoiceManagementFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectMDataManager(InvoiceManagementFragment instance,
      DataManager mDataManager) {
    instance.mDataManager = mDataManager;
  }

  public static void injectPreferencesHelper(InvoiceManagementFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  /**
   * Writes the field mDataBaseHelper. The field's type is DatabaseHelper, the same type the other
   * fragments receive under other field names.
   */
  public static void injectMDataBaseHelper(InvoiceManagementFragment instance,
      DatabaseHelper mDataBaseHelper) {
    instance.mDataBaseHelper = mDataBaseHelper;
  }
}
