/*
 * Gives Dagger the ImgBBService. get() reads a Cache and then a Gson from their providers and
 * passes them, with the stored module, to the static provide method, which calls
 * ApiModule.provideImgBBService.
 */
package vn.lordarel.cashiers.injection.modul;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import vn.lordarel.cashiers.data.remote.ImgBBService;

public final class ApiModule_ProvideImgBBServiceFactory implements Factory<ImgBBService> {
  private final ApiModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideImgBBServiceFactory(ApiModule module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ImgBBService get() {
    // The providers are asked on every call rather than at construction, so nothing is fetched
    // until a service is wanted, and no service is kept here.
    return provideImgBBService(module, cacheProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideImgBBServiceFactory create(ApiModule module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideImgBBServiceFactory(module, cacheProvider, gsonProvider);
  }

  public static ImgBBService provideImgBBService(ApiModule instance, Cache cache, Gson gson) {
    return Preconditions.checkNotNull(instance.provideImgBBService(cache, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
