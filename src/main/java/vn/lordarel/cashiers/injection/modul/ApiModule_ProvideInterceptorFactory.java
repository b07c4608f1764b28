/*
 * Gives Dagger the OkHttp Interceptor. The constructor only stores the module and two providers.
 * get() pulls a Context and a PreferencesHelper from them and calls ApiModule.provideInterceptor
 * through the static method, which refuses a null result.
 */
package vn.lordarel.cashiers.injection.modul;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import vn.lordarel.cashiers.data.local.PreferencesHelper;

public final class ApiModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public ApiModule_ProvideInterceptorFactory(ApiModule module, Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public Interceptor get() {
    // Each call yields a new interceptor from the module; sharing one depends on how this factory
    // is wrapped.
    return provideInterceptor(module, contextProvider.get(), preferencesHelperProvider.get());
  }

  public static ApiModule_ProvideInterceptorFactory create(ApiModule module, Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new ApiModule_ProvideInterceptorFactory(module, contextProvider, preferencesHelperProvider);
  }

  public static Interceptor provideInterceptor(ApiModule instance, Context context, PreferencesHelper preferencesHelper) {
    return Preconditions.checkNotNull(instance.provideInterceptor(context, preferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
