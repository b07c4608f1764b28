/*
 * Gives Dagger the SqlBrite made by DbModule.provideSqlBrite. It takes no input but the module.
 */
package vn.lordarel.cashiers.injection.modul;

import com.squareup.sqlbrite2.SqlBrite;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  private final DbModule module;

  public DbModule_ProvideSqlBriteFactory(DbModule module) {
    this.module = module;
  }

  @Override
  public SqlBrite get() {
    return provideSqlBrite(module);
  }

  public static DbModule_ProvideSqlBriteFactory create(DbModule module) {
    return new DbModule_ProvideSqlBriteFactory(module);
  }

  public static SqlBrite provideSqlBrite(DbModule instance) {
    // The module returns a freshly built SqlBrite. The check here holds the binding to its
    // non-null contract.
    return Preconditions.checkNotNull(instance.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
