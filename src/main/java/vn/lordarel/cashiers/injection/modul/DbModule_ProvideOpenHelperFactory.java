/*
 * Supplies DbOpenHelper to Dagger. get takes the Application and PreferencesHelper from their
 * providers and hands both to DbModule.provideOpenHelper. The helper returned here is the input
 * that DbModule_ProvideDatabaseFactory wraps into the BriteDatabase.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import vn.lordarel.cashiers.data.local.DbOpenHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class DbModule_ProvideOpenHelperFactory implements Factory<DbOpenHelper> {
  private final DbModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public DbModule_ProvideOpenHelperFactory(DbModule module, Provider<Application> applicationProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public DbOpenHelper get() {
    // The PreferencesHelper provider depends on SharedPreferences, so building an open helper may
    // also open the preferences file.
    return provideOpenHelper(module, applicationProvider.get(), preferencesHelperProvider.get());
  }

  public static DbModule_ProvideOpenHelperFactory create(DbModule module, Provider<Application> applicationProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new DbModule_ProvideOpenHelperFactory(module, applicationProvider, preferencesHelperProvider);
  }

  public static DbOpenHelper provideOpenHelper(DbModule instance, Application application, PreferencesHelper preferencesHelper) {
    // A null helper is rejected here with a NullPointerException, before it can reach the
    // BriteDatabase binding.
    return Preconditions.checkNotNull(instance.provideOpenHelper(application, preferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
