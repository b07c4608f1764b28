/*
 * One-argument callback that ignores its argument and asks the system for the BLUETOOTH_CONNECT
 * permission.
 */
package vn.lordarel.cashiers.ui.setting

import android.Manifest
import androidx.core.app.ActivityCompat
import kotlin.jvm.internal.Lambda

internal class SettingActivityBluetoothPermissionRequest(private val activity: SettingActivity) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // Request code 1 comes back with the permission result, so a result handler can tell this
        // request apart.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT
            ),
            1
        )
    }
}
