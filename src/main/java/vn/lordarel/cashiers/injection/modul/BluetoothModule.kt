/*
 * Dagger module that gives the app a BluetoothAdapter, taken from the system BluetoothManager, and
 * a fixed UUID for Bluetooth connections. Both are @Singleton, so the component creates each one
 * once.
 */
package vn.lordarel.cashiers.injection.modul

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import dagger.Module
import dagger.Provides
import java.util.UUID
import javax.inject.Singleton

@Module
class BluetoothModule {

    @Provides
    @Singleton
    fun provideBluetoothAdapter(application: Application): BluetoothAdapter {
        return (application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    }

    /** The serial port profile, which Bluetooth receipt printers speak. */
    @Provides
    @Singleton
    fun provideUUID(): UUID {
        return UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
