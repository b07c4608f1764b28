/*
 * Lets Dagger build the GoogleDriverService. get() takes a Cache and a Gson from the providers and
 * passes them, with the held module, to the static method that calls
 * ApiModule.provideDriverService. The factory stores no result, so each get() builds a new service
 * unless whatever wraps it reuses one.
 */
package vn.lordarel.cashiers.injection.modul;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import vn.lordarel.cashiers.data.remote.GoogleDriverService;

public final class ApiModule_ProvideDriverServiceFactory implements Factory<GoogleDriverService> {
  private final ApiModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideDriverServiceFactory(ApiModule module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GoogleDriverService get() {
    return provideDriverService(module, cacheProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideDriverServiceFactory create(ApiModule module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideDriverServiceFactory(module, cacheProvider, gsonProvider);
  }

  public static GoogleDriverService provideDriverService(ApiModule instance, Cache cache, Gson gson) {
    // A null service throws NullPointerException carrying this message, so injection never
    // receives null.
    return Preconditions.checkNotNull(instance.provideDriverService(cache, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
