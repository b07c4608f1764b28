/*
 * Handles a pick from a list of Bluetooth device names. It finds the paired device whose name
 * matches the chosen text and passes it, with the preference and size, to the fragment's printer
 * setup.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.bluetooth.BluetoothDevice
import androidx.preference.Preference

internal class ShowChooseBluetoothDeviceCallback(
    private val devices: MutableSet<BluetoothDevice>,
    private val settingFragment: SettingFragment,
    private val preference: Preference,
    private val size: Int
) : (Any, String) -> Unit {

    override operator fun invoke(it: Any, text: String) {
        // first throws if no device name matches the text; if several devices share a name, the
        // first one in the set's iteration order is used.
        val device = devices.first {
            it.name == text
        }
        settingFragment.handlerChooseTypeBluetoothPrintV1(preference, device, size)

    }
}
