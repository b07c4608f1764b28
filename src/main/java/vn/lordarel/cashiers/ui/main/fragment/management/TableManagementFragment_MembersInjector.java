/*
 * Gives a TableManagementFragment the EventBus and a DatabaseHelper. injectMembers asks the two
 * providers for one value each, bus first, and writes the values into the fragment's fields. The
 * static methods let a caller set either field alone.
 */
package vn.lordarel.cashiers.ui.main.fragment.management;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import vn.lordarel.cashiers.data.local.DatabaseHelper;

public final class TableManagementFragment_MembersInjector implements MembersInjector<TableManagementFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public TableManagementFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.busProvider = busProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static MembersInjector<TableManagementFragment> create(Provider<EventBus> busProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new TableManagementFragment_MembersInjector(busProvider, databaseHelperProvider);
  }

  @Override
  public void injectMembers(TableManagementFragment instance) {
    // The database helper is written after the bus. If the bus provider throws, neither field
    // changes.
    injectBus(instance, busProvider.get());
    injectDatabaseHelper(instance, databaseHelperProvider.get());
  }

  public static void injectBus(TableManagementFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectDatabaseHelper(TableManagementFragment instance,
      DatabaseHelper databaseHelper) {
    instance.databaseHelper = databaseHelper;
  }
}
