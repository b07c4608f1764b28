/*
 * Builds PreferencesHelper for Dagger by taking SharedPreferences from its provider and passing it
 * to DataModule.providePreferencesHelper. It sits in a chain: the SharedPreferences binding is
 * itself fed the Application, and the helper built here is an input to the DbModule bindings for
 * DbOpenHelper and SyncGatewayOffline.
 */
package vn.lordarel.cashiers.injection.modul;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class DataModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final DataModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvidePreferencesHelperFactory(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferencesHelper get() {
    return providePreferencesHelper(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvidePreferencesHelperFactory create(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvidePreferencesHelperFactory(module, sharedPreferencesProvider);
  }

  public static PreferencesHelper providePreferencesHelper(DataModule instance, SharedPreferences sharedPreferences) {
    // A null helper is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providePreferencesHelper(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
