/*
 * Supplies SyncGatewayOffline to Dagger. get fetches the Application and PreferencesHelper from
 * their providers and passes them to DbModule.provideSyncGatewayOffline. It takes the same two
 * inputs as the DbOpenHelper binding but does not ask for that binding or for the BriteDatabase.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.SyncGatewayOffline;

public final class DbModule_ProvideSyncGatewayOfflineFactory implements Factory<SyncGatewayOffline> {
  private final DbModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public DbModule_ProvideSyncGatewayOfflineFactory(DbModule module, Provider<Application> applicationProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public SyncGatewayOffline get() {
    // The Application is fetched before the PreferencesHelper. The PreferencesHelper's own chain,
    // through SharedPreferences, asks for the Application as well.
    return provideSyncGatewayOffline(module, applicationProvider.get(), preferencesHelperProvider.get());
  }

  public static DbModule_ProvideSyncGatewayOfflineFactory create(DbModule module, Provider<Application> applicationProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new DbModule_ProvideSyncGatewayOfflineFactory(module, applicationProvider, preferencesHelperProvider);
  }

  public static SyncGatewayOffline provideSyncGatewayOffline(DbModule instance, Application application, PreferencesHelper preferencesHelper) {
    // A null result becomes a NullPointerException with this message, so dependents never get a
    // null SyncGatewayOffline.
    return Preconditions.checkNotNull(instance.provideSyncGatewayOffline(application, preferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
