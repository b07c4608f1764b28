/*
 * Filters the attached USB devices down to a fixed set of vendor/product IDs and reports the
 * result through one of two callbacks, sharing one injected UsbManager.
 */
package vn.lordarel.cashiers.data.local

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class USBHelper
@Inject constructor(
        val usbManager: UsbManager
) {

    // Runs synchronously and calls exactly one callback, so notEmpty never receives an empty list.
    fun getConnectDevice(empty: () -> Unit, notEmpty: (usbDeviceList: List<UsbDevice>) -> Unit) {
        // A device is dropped if its class or its subclass is 0xFF, or if it has no interfaces.
        val usbDeviceList = usbManager.deviceList.values
                .filter { it.deviceClass != 0xFF && it.deviceSubclass != 0xFF }
                .filter { it.interfaceCount > 0 }
                .filter {
                    // && binds tighter than ||, so each line is one vendor/product pair; only
                    // vendor 0x067b is accepted with any product ID.
                    it.vendorId == 0x067b
                            || it.vendorId == 0x1FC9 && it.productId == 0x2016
                            || it.vendorId == 0x0fe6 && it.productId == 0x811e
                            || it.vendorId == 0x0483 && it.productId == 0x5743
                            || it.vendorId == 0x154f && it.productId == 0x1300
                            || it.vendorId == 0x0471 && it.productId == 0x0055
                            || it.vendorId == 0x2aaf && it.productId == 0x6008
                }
        if (usbDeviceList.isEmpty()) {
            empty()
        } else {
            notEmpty(usbDeviceList)
        }
    }

    fun getUSBManager() = usbManager
}
