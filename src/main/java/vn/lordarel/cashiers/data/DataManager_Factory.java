/*
 * Supplies DataManager objects to the Dagger graph by holding a Provider for each of its ten
 * constructor dependencies and resolving them only when an instance is requested. The graph builds
 * the factory once, through create or the constructor, then calls get whenever a DataManager is
 * needed. Nothing is cached here, so each get call constructs a new DataManager, and any
 * single-instance behavior must come from scoping applied around this factory.
 */
package vn.lordarel.cashiers.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.SyncGatewayOffline;
import vn.lordarel.cashiers.data.remote.GoogleDriverService;
import vn.lordarel.cashiers.data.remote.ImgBBService;
import vn.lordarel.cashiers.data.remote.Pos365Service;
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2;

public final class DataManager_Factory implements Factory<DataManager> {
  /**
   * Providers are stored instead of instances so that each dependency is resolved at get time,
   * after the graph is wired, rather than when the factory is built.
   */
  private final Provider<Pos365Service> mPos365ServiceProvider;

  private final Provider<Pos365ServicePer2> mPos365ServicePer2Provider;

  private final Provider<GoogleDriverService> mGoogleDriverServiceProvider;

  private final Provider<ImgBBService> mImgBBServiceProvider;

  private final Provider<SyncGatewayOffline> mDbSyncGatewayProvider;

  private final Provider<PreferencesHelper> mPreferencesHelperProvider;

  private final Provider<DatabaseHelper> mDatabaseHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<Retrofit.Builder> mRetrofitBuilderProvider;

  /**
   * Only stores the providers and invokes none of them, so building the factory creates no
   * dependency.
   */
  public DataManager_Factory(
      Provider<Pos365Service> mPos365ServiceProvider,
      Provider<Pos365ServicePer2> mPos365ServicePer2Provider,
      Provider<GoogleDriverService> mGoogleDriverServiceProvider,
      Provider<ImgBBService> mImgBBServiceProvider,
      Provider<SyncGatewayOffline> mDbSyncGatewayProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<Retrofit.Builder> mRetrofitBuilderProvider) {
    this.mPos365ServiceProvider = mPos365ServiceProvider;
    this.mPos365ServicePer2Provider = mPos365ServicePer2Provider;
    this.mGoogleDriverServiceProvider = mGoogleDriverServiceProvider;
    this.mImgBBServiceProvider = mImgBBServiceProvider;
    this.mDbSyncGatewayProvider = mDbSyncGatewayProvider;
    this.mPreferencesHelperProvider = mPreferencesHelperProvider;
    this.mDatabaseHelperProvider = mDatabaseHelperProvider;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.mRetrofitBuilderProvider = mRetrofitBuilderProvider;
  }

  @Override
  public DataManager get() {
    // Calls each provider once and passes the results by position, so the order must stay in step
    // with the DataManager constructor; whether each result is new or shared depends on how that
    // provider is scoped.
    return new DataManager(mPos365ServiceProvider.get(), mPos365ServicePer2Provider.get(), mGoogleDriverServiceProvider.get(), mImgBBServiceProvider.get(), mDbSyncGatewayProvider.get(), mPreferencesHelperProvider.get(), mDatabaseHelperProvider.get(), contextProvider.get(), busProvider.get(), mRetrofitBuilderProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static DataManager_Factory create(
      Provider<Pos365Service> mPos365ServiceProvider,
      Provider<Pos365ServicePer2> mPos365ServicePer2Provider,
      Provider<GoogleDriverService> mGoogleDriverServiceProvider,
      Provider<ImgBBService> mImgBBServiceProvider,
      Provider<SyncGatewayOffline> mDbSyncGatewayProvider,
      Provider<PreferencesHelper> mPreferencesHelperProvider,
      Provider<DatabaseHelper> mDatabaseHelperProvider,
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<Retrofit.Builder> mRetrofitBuilderProvider) {
    return new DataManager_Factory(mPos365ServiceProvider, mPos365ServicePer2Provider, mGoogleDriverServiceProvider, mImgBBServiceProvider, mDbSyncGatewayProvider, mPreferencesHelperProvider, mDatabaseHelperProvider, contextProvider, busProvider, mRetrofitBuilderProvider);
  }
}
