/*
 * Supplies a Retrofit.Builder to the Dagger graph by taking a Cache and a Gson from their
 * providers and handing both to ApiModule.provideRetrofitBuilder. The providers are stored at
 * construction but read only inside get, so neither input is fetched until a builder is asked for.
 */
package vn.lordarel.cashiers.injection.modul;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRetrofitBuilderFactory(ApiModule module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module, cacheProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRetrofitBuilderFactory create(ApiModule module, Provider<Cache> cacheProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitBuilderFactory(module, cacheProvider, gsonProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(ApiModule instance, Cache cache, Gson gson) {
    // A null from the module method becomes a NullPointerException carrying this message, so no
    // consumer of the Retrofit.Builder binding ever receives null.
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(cache, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
