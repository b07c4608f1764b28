/*
 * Asks the USB manager for permission to use the device whose label matches the picked text.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.hardware.usb.UsbDevice

class ShowChooseUsbDeviceCallback(private val devices: List<UsbDevice>, private val fragment: SettingFragment) : (Any, String) -> Unit {
    override fun invoke(item: Any, text: String) {
        // first throws if no label matches, and the earliest device wins when labels repeat.
        fragment.usbHelper.usbManager.requestPermission(devices.first { fragment.getTextFromUSBDevice(it) == text }, fragment.mPermissionIntent)
    }


}
