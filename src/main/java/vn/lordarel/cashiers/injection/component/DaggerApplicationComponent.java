/*
 * Wires the cashier app's object graph with Dagger. A builder collects six modules, and the
 * constructor runs a single initialize pass that chains module factories into memoizing providers.
 * The component then serves those shared instances through accessor methods and by field-injecting
 * three objects it does not create. Every provider is wrapped in DoubleCheck, so each dependency
 * is built at most once per component, on its first get(), and reused afterwards, thread-safely.
 * Assembling the graph constructs nothing; the first accessor or inject call brings its whole
 * dependency chain into existence.
 */
package vn.lordarel.cashiers.injection.component;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.SqlBrite;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.UUID;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import vn.lordarel.cashiers.CashierApplication;
import vn.lordarel.cashiers.CashierApplication_MembersInjector;
import vn.lordarel.cashiers.data.CashiersService;
import vn.lordarel.cashiers.data.CashiersService_MembersInjector;
import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.DataManager_Factory;
import vn.lordarel.cashiers.data.NotifyFloatingManager;
import vn.lordarel.cashiers.data.NotifyFloatingManager_Factory;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.PrintService_Factory;
import vn.lordarel.cashiers.data.local.BluetoothHelper;
import vn.lordarel.cashiers.data.local.BluetoothHelper_Factory;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.DatabaseHelper_Factory;
import vn.lordarel.cashiers.data.local.DbOpenHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.SyncGatewayOffline;
import vn.lordarel.cashiers.data.local.USBHelper;
import vn.lordarel.cashiers.data.local.USBHelper_Factory;
import vn.lordarel.cashiers.data.remote.GoogleDriverService;
import vn.lordarel.cashiers.data.remote.ImgBBService;
import vn.lordarel.cashiers.data.remote.Pos365Service;
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2;
import vn.lordarel.cashiers.data.remote.UnauthorisedInterceptor;
import vn.lordarel.cashiers.data.remote.UnauthorisedInterceptor_MembersInjector;
import vn.lordarel.cashiers.injection.modul.ApiModule;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideDriverServiceFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideGsonFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideImgBBServiceFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideInterceptorFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideOkHttpCacheFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideOkHttpClientFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideRetrofitBuilderFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideRibotsServiceFactory;
import vn.lordarel.cashiers.injection.modul.ApiModule_ProvideRibotsServicePer2Factory;
import vn.lordarel.cashiers.injection.modul.ApplicationModule;
import vn.lordarel.cashiers.injection.modul.ApplicationModule_ProvideApplication$app_pos365ReleaseFactory;
import vn.lordarel.cashiers.injection.modul.ApplicationModule_ProvidesContext$app_pos365ReleaseFactory;
import vn.lordarel.cashiers.injection.modul.ApplicationModule_ProvidesEventBus$app_pos365ReleaseFactory;
import vn.lordarel.cashiers.injection.modul.ApplicationModule_ProvidesWebPrint$app_pos365ReleaseFactory;
import vn.lordarel.cashiers.injection.modul.BluetoothModule;
import vn.lordarel.cashiers.injection.modul.BluetoothModule_ProvideBluetoothAdapterFactory;
import vn.lordarel.cashiers.injection.modul.BluetoothModule_ProvideUUIDFactory;
import vn.lordarel.cashiers.injection.modul.DataModule;
import vn.lordarel.cashiers.injection.modul.DataModule_ProvidePreferencesHelperFactory;
import vn.lordarel.cashiers.injection.modul.DataModule_ProvideSharedPreferencesFactory;
import vn.lordarel.cashiers.injection.modul.DbModule;
import vn.lordarel.cashiers.injection.modul.DbModule_ProvideDatabaseFactory;
import vn.lordarel.cashiers.injection.modul.DbModule_ProvideOpenHelperFactory;
import vn.lordarel.cashiers.injection.modul.DbModule_ProvideSqlBriteFactory;
import vn.lordarel.cashiers.injection.modul.DbModule_ProvideSyncGatewayOfflineFactory;
import vn.lordarel.cashiers.injection.modul.USBModule;
import vn.lordarel.cashiers.injection.modul.USBModule_ProvideUSBManagerFactory;
import vn.lordarel.cashiers.print.EscPosManager;
import vn.lordarel.cashiers.print.EscPosManager_Factory;

/**
 * Each provider field is assigned once in initialize and never reassigned, so every accessor and
 * injector sees the same scoped instance for the lifetime of this component object; two components
 * from separate builder() calls hold separate instances.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Memoized DataManager shared by dataManager(), the CashierApplication and CashiersService
   * injectors, and the PrintService factory, so all four end up holding one object.
   */
  private Provider<DataManager> dataManagerProvider;

  private Provider<Pos365Service> provideRibotsServiceProvider;

  private Provider<Pos365ServicePer2> provideRibotsServicePer2Provider;

  private Provider<GoogleDriverService> provideDriverServiceProvider;

  private Provider<ImgBBService> provideImgBBServiceProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<SyncGatewayOffline> provideSyncGatewayOfflineProvider;

  private Provider<PreferencesHelper> providePreferencesHelperProvider;

  private Provider<DatabaseHelper> databaseHelperProvider;

  private Provider<EventBus> providesEventBus$app_pos365ReleaseProvider;

  private Provider<NotifyFloatingManager> notifyFloatingManagerProvider;

  private Provider<Context> providesContext$app_pos365ReleaseProvider;

  private Provider<Application> provideApplication$app_pos365ReleaseProvider;

  private Provider<EscPosManager> escPosManagerProvider;

  private Provider<BluetoothHelper> bluetoothHelperProvider;

  private Provider<USBHelper> uSBHelperProvider;

  private Provider<PrintService> printServiceProvider;

  private Provider<WebView> providesWebPrint$app_pos365ReleaseProvider;

  /**
   * Only Builder.build calls this, so the modules have already been checked or defaulted before
   * initialize reads them.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh, empty builder; the modules set on it are the component's only
   * configuration.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order: each factory receives its dependencies' provider fields
   * by value when it is created, so a field must be assigned before any later line passes it on.
   * Moving the SharedPreferences step below the PreferencesHelper step, for example, would hand a
   * null provider to the PreferencesHelper factory.
   */
  private void initialize(final Builder builder) {

    // The three providers built from ApplicationModule alone come first; the Context and
    // Application providers feed most of the later steps.
    this.providesEventBus$app_pos365ReleaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesEventBus$app_pos365ReleaseFactory.create(
                builder.applicationModule));

    this.providesContext$app_pos365ReleaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesContext$app_pos365ReleaseFactory.create(
                builder.applicationModule));

    this.provideApplication$app_pos365ReleaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApplication$app_pos365ReleaseFactory.create(
                builder.applicationModule));

    // SharedPreferences comes from the Application provider and backs the PreferencesHelper. That
    // helper then flows into the interceptor, sync gateway, open helper, database helper,
    // DataManager, EscPosManager and PrintService.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, provideApplication$app_pos365ReleaseProvider));

    this.providePreferencesHelperProvider =
        DoubleCheck.provider(
            DataModule_ProvidePreferencesHelperFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));

    // HTTP stack: the interceptor (from Context and PreferencesHelper) and the cache (from
    // Application) feed the OkHttpClient, which together with Gson feeds both Pos365 service
    // providers.
    this.provideInterceptorProvider =
        DoubleCheck.provider(
            ApiModule_ProvideInterceptorFactory.create(
                builder.apiModule,
                providesContext$app_pos365ReleaseProvider,
                providePreferencesHelperProvider));

    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpCacheFactory.create(
                builder.apiModule, provideApplication$app_pos365ReleaseProvider));

    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideOkHttpClientFactory.create(
                builder.apiModule, provideInterceptorProvider, provideOkHttpCacheProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(builder.apiModule));

    this.provideRibotsServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRibotsServiceFactory.create(
                builder.apiModule, provideOkHttpClientProvider, provideGsonProvider));

    this.provideRibotsServicePer2Provider =
        DoubleCheck.provider(
            ApiModule_ProvideRibotsServicePer2Factory.create(
                builder.apiModule, provideOkHttpClientProvider, provideGsonProvider));

    // The Google Drive, ImgBB and Retrofit.Builder factories receive the Cache provider, not the
    // OkHttpClient provider, along with Gson; the cache they get is the same instance the client
    // was built with.
    this.provideDriverServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideDriverServiceFactory.create(
                builder.apiModule, provideOkHttpCacheProvider, provideGsonProvider));

    this.provideImgBBServiceProvider =
        DoubleCheck.provider(
            ApiModule_ProvideImgBBServiceFactory.create(
                builder.apiModule, provideOkHttpCacheProvider, provideGsonProvider));

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRetrofitBuilderFactory.create(
                builder.apiModule, provideOkHttpCacheProvider, provideGsonProvider));

    // SyncGatewayOffline is built from Application and PreferencesHelper and reused by
    // DatabaseHelper, DataManager and the CashierApplication injector.
    this.provideSyncGatewayOfflineProvider =
        DoubleCheck.provider(
            DbModule_ProvideSyncGatewayOfflineFactory.create(
                builder.dbModule,
                provideApplication$app_pos365ReleaseProvider,
                providePreferencesHelperProvider));

    this.provideSqlBriteProvider =
        DoubleCheck.provider(DbModule_ProvideSqlBriteFactory.create(builder.dbModule));

    // The same DbOpenHelper provider goes both into the BriteDatabase below and directly into
    // DatabaseHelper, so both see one open helper instance.
    this.provideOpenHelperProvider =
        DoubleCheck.provider(
            DbModule_ProvideOpenHelperFactory.create(
                builder.dbModule,
                provideApplication$app_pos365ReleaseProvider,
                providePreferencesHelperProvider));

    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DbModule_ProvideDatabaseFactory.create(
                builder.dbModule, provideSqlBriteProvider, provideOpenHelperProvider));

    // DatabaseHelper combines the BriteDatabase, its open helper, the sync gateway and
    // preferences; all four must already be assigned above.
    this.databaseHelperProvider =
        DoubleCheck.provider(
            DatabaseHelper_Factory.create(
                provideDatabaseProvider,
                provideOpenHelperProvider,
                provideSyncGatewayOfflineProvider,
                providePreferencesHelperProvider));

    // DataManager is the widest node, taking ten providers: four remote services, sync gateway,
    // preferences, database helper, Context, EventBus and Retrofit.Builder. Anything that pulls it
    // therefore brings the HTTP and database chains along.
    this.dataManagerProvider =
        DoubleCheck.provider(
            DataManager_Factory.create(
                provideRibotsServiceProvider,
                provideRibotsServicePer2Provider,
                provideDriverServiceProvider,
                provideImgBBServiceProvider,
                provideSyncGatewayOfflineProvider,
                providePreferencesHelperProvider,
                databaseHelperProvider,
                providesContext$app_pos365ReleaseProvider,
                providesEventBus$app_pos365ReleaseProvider,
                provideRetrofitBuilderProvider));

    // NotifyFloatingManager needs only Context and is reachable solely through the CashiersService
    // injector, since the component has no accessor for it.
    this.notifyFloatingManagerProvider =
        DoubleCheck.provider(
            NotifyFloatingManager_Factory.create(providesContext$app_pos365ReleaseProvider));

    // USB chain: UsbManager from Application, then USBHelper, then EscPosManager, which also takes
    // preferences and Context.
    this.provideUSBManagerProvider =
        DoubleCheck.provider(
            USBModule_ProvideUSBManagerFactory.create(
                builder.uSBModule, provideApplication$app_pos365ReleaseProvider));

    this.uSBHelperProvider =
        DoubleCheck.provider(USBHelper_Factory.create(provideUSBManagerProvider));

    this.escPosManagerProvider =
        DoubleCheck.provider(
            EscPosManager_Factory.create(
                providePreferencesHelperProvider,
                uSBHelperProvider,
                providesContext$app_pos365ReleaseProvider));

    // Bluetooth chain: the adapter comes from Application and the UUID from the module alone; both
    // then go into BluetoothHelper along with Context.
    this.provideBluetoothAdapterProvider =
        DoubleCheck.provider(
            BluetoothModule_ProvideBluetoothAdapterFactory.create(
                builder.bluetoothModule, provideApplication$app_pos365ReleaseProvider));

    this.provideUUIDProvider =
        DoubleCheck.provider(BluetoothModule_ProvideUUIDFactory.create(builder.bluetoothModule));

    this.bluetoothHelperProvider =
        DoubleCheck.provider(
            BluetoothHelper_Factory.create(
                provideBluetoothAdapterProvider, provideUUIDProvider, providesContext$app_pos365ReleaseProvider));

    // PrintService needs DataManager, EscPosManager and BluetoothHelper, so it is assigned after
    // all three. A first printService() call builds every one of them (and the HTTP and database
    // stacks behind DataManager) unless an earlier call already did.
    this.printServiceProvider =
        DoubleCheck.provider(
            PrintService_Factory.create(
                dataManagerProvider,
                providePreferencesHelperProvider,
                escPosManagerProvider,
                bluetoothHelperProvider,
                provideGsonProvider,
                providesContext$app_pos365ReleaseProvider));

    // Depends only on ApplicationModule. Being memoized, webPrint() hands out the same WebView on
    // every call.
    this.providesWebPrint$app_pos365ReleaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesWebPrint$app_pos365ReleaseFactory.create(
                builder.applicationModule));
  }

  /**
   * These fields sit below initialize, but as Java fields they exist before the constructor runs.
   * None has an accessor; they serve only as inputs to other factories.
   */
  private Provider<Interceptor> provideInterceptorProvider;

  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SqlBrite> provideSqlBriteProvider;

  private Provider<DbOpenHelper> provideOpenHelperProvider;

  private Provider<BriteDatabase> provideDatabaseProvider;

  private Provider<UsbManager> provideUSBManagerProvider;

  private Provider<BluetoothAdapter> provideBluetoothAdapterProvider;

  private Provider<UUID> provideUUIDProvider;

  /**
   * Each inject overload sets fields on an object created elsewhere. Calling it again for the same
   * object simply re-sets the same scoped instances.
   */
  @Override
  public void inject(CashierApplication obApplication) {
    injectCashierApplication(obApplication);
  }

  @Override
  public void inject(UnauthorisedInterceptor unauthorisedInterceptor) {
    injectUnauthorisedInterceptor(unauthorisedInterceptor);
  }

  @Override
  public void inject(CashiersService cashiersService) {
    injectCashiersService(cashiersService);
  }

  /**
   * Like every accessor here, this just calls get(): the first call builds the instance, and later
   * calls return the cached one.
   */
  @Override
  public Context context() {
    return providesContext$app_pos365ReleaseProvider.get();
  }

  @Override
  public Application application() {
    return provideApplication$app_pos365ReleaseProvider.get();
  }

  /**
   * Shares the same OkHttpClient and Gson as ribotsServicePer2(), because both factories were
   * given the same memoized providers.
   */
  @Override
  public Pos365Service ribotsService() {
    return provideRibotsServiceProvider.get();
  }

  @Override
  public Pos365ServicePer2 ribotsServicePer2() {
    return provideRibotsServicePer2Provider.get();
  }

  @Override
  public GoogleDriverService googleDriverService() {
    return provideDriverServiceProvider.get();
  }

  @Override
  public ImgBBService imgBBService() {
    return provideImgBBServiceProvider.get();
  }

  @Override
  public DatabaseHelper databaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public EventBus eventBus() {
    return providesEventBus$app_pos365ReleaseProvider.get();
  }

  @Override
  public EscPosManager escPosManager() {
    return escPosManagerProvider.get();
  }

  /**
   * The first call builds DataManager with its whole chain. A later preferencesHelper() call then
   * returns the very PreferencesHelper that DataManager received.
   */
  @Override
  public DataManager dataManager() {
    return dataManagerProvider.get();
  }

  @Override
  public PreferencesHelper preferencesHelper() {
    return providePreferencesHelperProvider.get();
  }

  @Override
  public BluetoothHelper bluetoothHelper() {
    return bluetoothHelperProvider.get();
  }

  @Override
  public Retrofit.Builder retrofitBuilder() {
    return provideRetrofitBuilderProvider.get();
  }

  @Override
  public USBHelper usbHelper() {
    return uSBHelperProvider.get();
  }

  /**
   * Returns the PrintService wired with this component's single DataManager, EscPosManager and
   * BluetoothHelper.
   */
  @Override
  public PrintService printService() {
    return printServiceProvider.get();
  }

  @Override
  public WebView webPrint() {
    return providesWebPrint$app_pos365ReleaseProvider.get();
  }

  /**
   * Sets four fields. The DataManager get() reuses the EventBus already built on the line before,
   * so the application and DataManager share one bus. The return value is ignored by inject.
   */
  private CashierApplication injectCashierApplication(CashierApplication instance) {
    CashierApplication_MembersInjector.injectEventBus(instance, providesEventBus$app_pos365ReleaseProvider.get());
    CashierApplication_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    CashierApplication_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelperProvider.get());
    CashierApplication_MembersInjector.injectSyncGatewayOffline(instance, provideSyncGatewayOfflineProvider.get());
    return instance;
  }

  /**
   * Only the EventBus is injected; it is the same bus CashierApplication and CashiersService
   * receive.
   */
  private UnauthorisedInterceptor injectUnauthorisedInterceptor(UnauthorisedInterceptor instance) {
    UnauthorisedInterceptor_MembersInjector.injectEventBus(
        instance, providesEventBus$app_pos365ReleaseProvider.get());
    return instance;
  }

  /**
   * Gives the service the shared DataManager, preferences and EventBus, plus the
   * NotifyFloatingManager, which has no other path out of this component.
   */
  private CashiersService injectCashiersService(CashiersService instance) {
    CashiersService_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
    CashiersService_MembersInjector.injectPreferencesHelper(instance, providePreferencesHelperProvider.get());
    CashiersService_MembersInjector.injectNotifyFloatingManager(instance, notifyFloatingManagerProvider.get());
    CashiersService_MembersInjector.injectBus(instance, providesEventBus$app_pos365ReleaseProvider.get());
    return instance;
  }

  /**
   * Holds the module instances that initialize reads. Every module except ApplicationModule can be
   * left unset and is defaulted in build.
   */
  public static final class Builder {
    private DataModule dataModule;

    private ApiModule apiModule;

    private DbModule dbModule;

    private USBModule uSBModule;

    private BluetoothModule bluetoothModule;

    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Missing modules are default-constructed and written back into this builder. A second build
     * therefore reuses those module objects but gets fresh providers and fresh singletons.
     */
    public ApplicationComponent build() {
      // ApplicationModule has no default here, so build fails with an IllegalStateException naming
      // its class if the setter was never called.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Each of the five optional modules is defaulted only when still null, so a module set
      // explicitly through its setter is kept.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (uSBModule == null) {
        this.uSBModule = new USBModule();
      }
      if (bluetoothModule == null) {
        this.bluetoothModule = new BluetoothModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Like every setter below, this rejects null through Preconditions.checkNotNull, so a null
     * cannot reach build's null checks and be silently replaced. A repeated call overwrites the
     * earlier module, and the builder is returned for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * The explicit module is used instead of the default that build would otherwise create.
     */
    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }

    public Builder bluetoothModule(BluetoothModule bluetoothModule) {
      this.bluetoothModule = Preconditions.checkNotNull(bluetoothModule);
      return this;
    }

    public Builder uSBModule(USBModule uSBModule) {
      this.uSBModule = Preconditions.checkNotNull(uSBModule);
      return this;
    }
  }
}
