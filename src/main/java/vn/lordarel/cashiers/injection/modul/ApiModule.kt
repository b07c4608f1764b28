/*
 * Builds the app's HTTP stack for Dagger. One interceptor and one disk cache feed a shared
 * OkHttpClient, and the shop services are Retrofit proxies over that client. The Google Docs and
 * ImgBB services get their own clients, which cache but do not intercept. Every provider is
 * @Singleton, so each object is made once per component, and every Retrofit builder comes from the
 * private retrofit helper.
 */
package vn.lordarel.cashiers.injection.modul

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.remote.GoogleDriverService
import vn.lordarel.cashiers.data.remote.ImgBBService
import vn.lordarel.cashiers.data.remote.Pos365Service
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2
import vn.lordarel.cashiers.data.remote.UnauthorisedInterceptor
import vn.lordarel.cashiers.injection.ApplicationContext

/**
 * Provide the REST services. The shop's own services go through [UnauthorisedInterceptor], which puts the shop's
 * host name (saved at login) in place of the base URL's host.
 */
@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideInterceptor(@ApplicationContext context: Context, preferencesHelper: PreferencesHelper): Interceptor {
        return UnauthorisedInterceptor(context, preferencesHelper)
    }

    @Provides
    @Singleton
    fun provideOkHttpCache(application: Application): Cache {
        // The cache holds up to CACHE_SIZE bytes (10 × 1024 × 1024 = 10,485,760) in the app's
        // cache directory, and every caching client below shares this one instance.
        return Cache(application.cacheDir, CACHE_SIZE)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(interceptor: Interceptor, cache: Cache): OkHttpClient {
        // Interceptors added with addInterceptor run before OkHttp's cache, so cached entries are
        // keyed by the request as the interceptor leaves it. The 30-second limits bound both
        // connecting and each read.
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .cache(cache)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Provides
    @Singleton
    fun provideRibotsService(okHttpClient: OkHttpClient, gson: Gson): Pos365Service {
        // The later client(okHttpClient) replaces the client built inside retrofit(), so calls use
        // the shared client with the interceptor and the 30-second timeouts.
        return retrofit(SHOP_URL, OkHttpClient.Builder(), gson).client(okHttpClient).build().create(Pos365Service::class.java)
    }

    @Provides
    @Singleton
    fun provideRibotsServicePer2(okHttpClient: OkHttpClient, gson: Gson): Pos365ServicePer2 {
        return retrofit(SHOP_URL, OkHttpClient.Builder(), gson).client(okHttpClient).build().create(Pos365ServicePer2::class.java)
    }

    @Provides
    @Singleton
    fun provideDriverService(cache: Cache, gson: Gson): GoogleDriverService {
        // This client has the shared cache but no interceptor and keeps OkHttp's default timeouts,
        // so requests reach DRIVE_URL unchanged.
        return retrofit(DRIVE_URL, OkHttpClient.Builder().cache(cache), gson).build().create(GoogleDriverService::class.java)
    }

    @Provides
    @Singleton
    fun provideImgBBService(cache: Cache, gson: Gson): ImgBBService {
        return retrofit(IMGBB_URL, OkHttpClient.Builder().cache(cache), gson).build().create(ImgBBService::class.java)
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(cache: Cache, gson: Gson): Retrofit.Builder {
        // The builder is returned unbuilt and is a singleton, so every injection point gets the
        // same builder object. Its client caches but has no interceptor.
        return retrofit(SHOP_URL, OkHttpClient.Builder().cache(cache), gson)
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient.Builder, gson: Gson): Retrofit.Builder {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    companion object {
        private const val CACHE_SIZE = 10L * 1024 * 1024
        // the interceptor replaces this host with the shop's
        private const val SHOP_URL = "http://localhost/"
        private const val DRIVE_URL = "https://docs.google.com/"
        private const val IMGBB_URL = "https://api.imgbb.com/"
    }
}
