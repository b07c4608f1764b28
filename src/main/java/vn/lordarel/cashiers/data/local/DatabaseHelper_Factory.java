/*
 * Supplies DatabaseHelper objects to Dagger by holding providers for the BriteDatabase, the
 * DbOpenHelper, the SyncGatewayOffline and the PreferencesHelper, and resolving all four on every
 * get() call; creating the factory itself resolves none of them.
 */
package vn.lordarel.cashiers.data.local;

import com.squareup.sqlbrite2.BriteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseHelper_Factory implements Factory<DatabaseHelper> {
  private final Provider<BriteDatabase> dbProvider;
  private final Provider<DbOpenHelper> dbOpenHelperProvider;
  private final Provider<SyncGatewayOffline> dbSyncGatewayProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public DatabaseHelper_Factory(Provider<BriteDatabase> dbProvider
          , Provider<DbOpenHelper> dbOpenHelperProvider
          , Provider<SyncGatewayOffline> dbSyncGatewayProvider
          , Provider<PreferencesHelper> preferencesHelperProvider) {
    this.dbProvider = dbProvider;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
    this.dbSyncGatewayProvider = dbSyncGatewayProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public DatabaseHelper get() {
    // The argument order must match the DatabaseHelper constructor; each call builds a new helper,
    // so any sharing of the database or preferences comes only from the providers' own scoping.
    return new DatabaseHelper(dbProvider.get(), dbOpenHelperProvider.get(), dbSyncGatewayProvider.get(), preferencesHelperProvider.get());
  }

  public static DatabaseHelper_Factory create(Provider<BriteDatabase> dbProvider
          , Provider<DbOpenHelper> dbOpenHelperProvider
          , Provider<SyncGatewayOffline> dbSyncGatewayProvider
          , Provider<PreferencesHelper> preferencesHelperProvider) {
    // Static entry point with the same effect as the constructor; it only stores the providers, so
    // no dependency is created until get() runs.
    return new DatabaseHelper_Factory(dbProvider, dbOpenHelperProvider, dbSyncGatewayProvider, preferencesHelperProvider);
  }
}
