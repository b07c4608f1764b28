/*
 * Callback for a device chooser. It finds the USB device whose display text equals the chosen text
 * and asks the USB manager for access to it.
 */
package vn.lordarel.cashiers.ui.setting

import android.hardware.usb.UsbDevice
import kotlin.jvm.internal.Lambda

internal class SettingActivityUsbDeviceChosen(private val usbDevices: List<UsbDevice>, private val activity: SettingActivity) : Lambda<Unit>(2), Function2<Any, String, Unit> {
    override fun invoke(which: Any, text: String) {
        // `first` throws when no device gives matching text, so this text must equal the text the
        // chooser showed.
        var device = usbDevices.first { device ->
            activity.getTextFromUSBDevice(device) == text
        }
        // The grant result arrives through mPermissionIntent, not through this callback.
        activity.getUsbHelper().getUSBManager().requestPermission(device, activity.mPermissionIntent)
    }
}
