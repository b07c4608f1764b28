/*
 * Reads a USB device's product name and lowercases it in the default locale. It falls back to an
 * empty string when the name is missing, the API level predates Lollipop, or the read throws.
 */
package com.brarador.hostk1.util

import android.hardware.usb.UsbDevice
import android.os.Build
import android.text.TextUtils

import java.util.Locale

class UsbUtils {

    companion object {

        fun getNormalizedProductName(device: UsbDevice): String {
            var product: String? = null
            try {
                product = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    device.productName
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // TextUtils.isEmpty rejects null first, so the !! cannot throw here.
            return if (TextUtils.isEmpty(product)) "" else product!!.lowercase(Locale.getDefault())
        }
    }
}
