/*
 * Produces the BriteDatabase binding. get fetches a SqlBrite and then a DbOpenHelper from their
 * providers and passes both to DbModule.provideDatabase.
 */
package vn.lordarel.cashiers.injection.modul;

import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import vn.lordarel.cashiers.data.local.DbOpenHelper;

public final class DbModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final DbModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<DbOpenHelper> dbOpenHelperProvider;

  public DbModule_ProvideDatabaseFactory(DbModule module, Provider<SqlBrite> sqlBriteProvider, Provider<DbOpenHelper> dbOpenHelperProvider) {
    this.module = module;
    this.sqlBriteProvider = sqlBriteProvider;
    this.dbOpenHelperProvider = dbOpenHelperProvider;
  }

  @Override
  public BriteDatabase get() {
    // Fetching the DbOpenHelper can in turn request the Application and PreferencesHelper it
    // depends on. The first get may therefore reach through several other bindings, including the
    // one that opens SharedPreferences.
    return provideDatabase(module, sqlBriteProvider.get(), dbOpenHelperProvider.get());
  }

  public static DbModule_ProvideDatabaseFactory create(DbModule module, Provider<SqlBrite> sqlBriteProvider, Provider<DbOpenHelper> dbOpenHelperProvider) {
    return new DbModule_ProvideDatabaseFactory(module, sqlBriteProvider, dbOpenHelperProvider);
  }

  public static BriteDatabase provideDatabase(DbModule instance, SqlBrite sqlBrite, DbOpenHelper dbOpenHelper) {
    // A null database is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDatabase(sqlBrite, dbOpenHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
