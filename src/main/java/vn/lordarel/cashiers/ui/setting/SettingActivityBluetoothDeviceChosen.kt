/*
 * Callback for a two-argument chooser. It maps the picked text back to a device in the given set
 * by name and hands that device to the activity.
 */
package vn.lordarel.cashiers.ui.setting

import android.bluetooth.BluetoothDevice
import androidx.preference.Preference
import kotlin.jvm.internal.Lambda

internal class SettingActivityBluetoothDeviceChosen(private val devices: Set<BluetoothDevice>, private val activity: SettingActivity, private val preference: Preference, private val size: Int) : Lambda<Unit>(2), Function2<Any, String, Unit> {
    override fun invoke(which: Any, text: String) {
        // `first` throws NoSuchElementException when no name matches. When names repeat, the set's
        // iteration order decides which device wins.
        var device = devices.first { it.name == text }
        activity.handlerChooseTypeBluetoothPrintV1(preference, device, size)
    }
}
