package vn.lordarel.cashiers.injection.component

import android.app.Application
import android.content.Context
import android.webkit.WebView
import dagger.Component
import javax.inject.Singleton
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.local.BluetoothHelper
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.local.USBHelper
import vn.lordarel.cashiers.data.remote.GoogleDriverService
import vn.lordarel.cashiers.data.remote.ImgBBService
import vn.lordarel.cashiers.data.remote.Pos365Service
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2
import vn.lordarel.cashiers.data.remote.UnauthorisedInterceptor
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.modul.ApiModule
import vn.lordarel.cashiers.injection.modul.ApplicationModule
import vn.lordarel.cashiers.injection.modul.BluetoothModule
import vn.lordarel.cashiers.injection.modul.DataModule
import vn.lordarel.cashiers.injection.modul.DbModule
import vn.lordarel.cashiers.injection.modul.USBModule
import vn.lordarel.cashiers.print.EscPosManager

@Singleton
@Component(modules = [ApplicationModule::class, DataModule::class, ApiModule::class, DbModule::class, USBModule::class, BluetoothModule::class])
interface ApplicationComponent {

    fun inject(obApplication: CashierApplication)

    fun inject(unauthorisedInterceptor: UnauthorisedInterceptor)

    fun inject(cashiersService: CashiersService)

    @ApplicationContext
    fun context(): Context

    fun application(): Application

    fun ribotsService(): Pos365Service

    fun ribotsServicePer2(): Pos365ServicePer2

    fun googleDriverService(): GoogleDriverService

    fun imgBBService(): ImgBBService

    fun databaseHelper(): DatabaseHelper

    fun eventBus(): EventBus

    fun escPosManager(): EscPosManager

    fun dataManager(): DataManager

    fun preferencesHelper(): PreferencesHelper

    fun bluetoothHelper(): BluetoothHelper

    fun retrofitBuilder(): Retrofit.Builder

    fun usbHelper(): USBHelper

    fun printService(): PrintService

    fun webPrint(): WebView
}
