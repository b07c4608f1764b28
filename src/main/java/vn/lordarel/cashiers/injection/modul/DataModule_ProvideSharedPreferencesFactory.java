/*
 * Gives Dagger the SharedPreferences from DataModule.provideSharedPreferences, which opens the
 * app's private preferences file through the Application fetched from applicationProvider.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DataModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideSharedPreferencesFactory(DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // The provider is read inside get rather than in the constructor. The Application is therefore
    // requested only when preferences are first needed.
    return provideSharedPreferences(module, applicationProvider.get());
  }

  public static DataModule_ProvideSharedPreferencesFactory create(DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(DataModule instance, Application application) {
    // If the module yields null, this throws a NullPointerException rather than handing null to
    // PreferencesHelper.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
