/*
 * Supplies the OkHttpClient for Dagger. get() draws the Interceptor and then the Cache from their
 * providers and gives them, with the held module, to the static method. That method calls
 * ApiModule.provideOkHttpClient and turns a null result into NullPointerException.
 */
package vn.lordarel.cashiers.injection.modul;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<Cache> cacheProvider;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, interceptorProvider.get(), cacheProvider.get());
  }

  public static ApiModule_ProvideOkHttpClientFactory create(ApiModule module, Provider<Interceptor> interceptorProvider, Provider<Cache> cacheProvider) {
    return new ApiModule_ProvideOkHttpClientFactory(module, interceptorProvider, cacheProvider);
  }

  /**
   * Because this method is static, a caller that already holds an interceptor and a cache can
   * build the client without providers. The factory keeps no client, so repeated get() calls build
   * new ones.
   */
  public static OkHttpClient provideOkHttpClient(ApiModule instance, Interceptor interceptor, Cache cache) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
