/*
 * Supplies the OkHttp Cache for Dagger. It passes the Application from its provider and the held
 * module to the static method, which calls ApiModule.provideOkHttpCache and throws
 * NullPointerException if the module returns null.
 */
package vn.lordarel.cashiers.injection.modul;

import android.app.Application;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;

public final class ApiModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  public ApiModule_ProvideOkHttpCacheFactory(ApiModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // The Application is read from the provider at each call, and each call asks the module for a
    // new Cache.
    return provideOkHttpCache(module, applicationProvider.get());
  }

  public static ApiModule_ProvideOkHttpCacheFactory create(ApiModule module, Provider<Application> applicationProvider) {
    return new ApiModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache provideOkHttpCache(ApiModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideOkHttpCache(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
