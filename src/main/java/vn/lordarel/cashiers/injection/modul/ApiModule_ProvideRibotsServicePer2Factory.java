/*
 * Supplies Pos365ServicePer2 to the Dagger graph by calling ApiModule.provideRibotsServicePer2. It
 * takes the same two inputs as the Pos365Service binding: an OkHttpClient and a Gson.
 */
package vn.lordarel.cashiers.injection.modul;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2;

public final class ApiModule_ProvideRibotsServicePer2Factory implements Factory<Pos365ServicePer2> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideRibotsServicePer2Factory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Pos365ServicePer2 get() {
    return provideRibotsServicePer2(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  /**
   * The module and providers are only stored here. None of them is called until get.
   */
  public static ApiModule_ProvideRibotsServicePer2Factory create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRibotsServicePer2Factory(module, okHttpClientProvider, gsonProvider);
  }

  public static Pos365ServicePer2 provideRibotsServicePer2(ApiModule instance, OkHttpClient okHttpClient, Gson gson) {
    // The static form can be called directly with ready values, bypassing the providers. It still
    // rejects a null result with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideRibotsServicePer2(okHttpClient, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
