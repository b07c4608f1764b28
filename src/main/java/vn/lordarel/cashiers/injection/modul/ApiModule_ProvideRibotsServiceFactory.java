/*
 * Provides the Pos365Service binding for Dagger. get fetches an OkHttpClient and a Gson from their
 * providers and passes them to ApiModule.provideRibotsService, then returns that method's result.
 */
package vn.lordarel.cashiers.injection.modul;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import vn.lordarel.cashiers.data.remote.Pos365Service;

public final class ApiModule_ProvideRibotsServiceFactory implements Factory<Pos365Service> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRibotsServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Pos365Service get() {
    // Both inputs are fetched from their providers each time get runs, and this factory keeps no
    // instance of its own. Whether callers share one service therefore depends on how those
    // providers and this binding are scoped.
    return provideRibotsService(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRibotsServiceFactory create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRibotsServiceFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Pos365Service provideRibotsService(ApiModule instance, OkHttpClient okHttpClient, Gson gson) {
    // A null result is turned into a NullPointerException here instead of being passed on.
    return Preconditions.checkNotNull(instance.provideRibotsService(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
