package vn.lordarel.cashiers.data.local

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The phone's Bluetooth adapter (null on a device without Bluetooth) and the serial-port UUID that
 * receipt printers answer on.
 */
@Singleton
class BluetoothHelper
@Inject constructor(
        private val adapter: BluetoothAdapter?,
        val uuid: UUID,
        private val context: Context
) {

    fun getBluetoothAdapter(): BluetoothAdapter? = adapter

    /**
     * Calls exactly one of the four: the app may not use Bluetooth (Android 12 and later ask for
     * BLUETOOTH_CONNECT), Bluetooth is off, no device is paired (or there is no Bluetooth at all),
     * or the paired devices to choose a printer from.
     */
    fun getPairedDevices(
            notEnabled: () -> Unit,
            empty: () -> Unit,
            found: (Set<BluetoothDevice>) -> Unit,
            noPermission: () -> Unit
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            noPermission()
            return
        }
        val bluetooth = adapter
        if (bluetooth == null) {
            empty()
            return
        }
        if (!bluetooth.isEnabled) {
            notEnabled()
            return
        }
        val devices = bluetooth.bondedDevices.orEmpty()
        if (devices.isEmpty()) empty() else found(devices)
    }
}
