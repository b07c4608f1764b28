/*
 * Connects to a USB peripheral, switches it into accessory mode, and exchanges AES-encrypted JSON
 * with it over bulk endpoints. setup finds a device by its normalized product name, registers two
 * broadcast receivers and requests permission. One receiver sends the accessory-mode control
 * transfers, waits for the device to reappear and requests permission again. The other opens the
 * device, picks the bulk endpoints and starts the reader thread. doSale writes an encrypted
 * DeviceInfo while a progress dialog shows, and the reader decrypts each reply into BillData for
 * the listener. The flags isMatched, isReady, isConnected and isRegister tie these steps together,
 * and disconnect undoes them.
 */
package com.brarador.hostk1.devicecomm

import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.brarador.hostk1.Application
import com.brarador.hostk1.R
import com.brarador.hostk1.core.crypto.AesCipher
import com.brarador.hostk1.payload.BillData
import com.brarador.hostk1.payload.DeviceInfo
import com.brarador.hostk1.util.UsbUtils
import unnamed.SignatureHelper
import java.util.Locale

class DeviceCommChannel {
    private  lateinit var mContext: Context
    private lateinit var filter: IntentFilter
    private lateinit var afterAccessoryFilter: IntentFilter
    private var usbManager: UsbManager? = null
    private var targetDevice: UsbDevice? = null
    private var usbDeviceConnection: UsbDeviceConnection? = null
    /**
     * Set to true only by getMatchDevice and never reset, so after one match doSale keeps sending
     * even when the device is gone.
     */
    private var isMatched: Boolean = false
    /**
     * Written on the caller's thread and read in the ReceiverThread loop, so volatile makes a
     * disconnect visible to that loop.
     */
    @Volatile
    private var isConnected: Boolean = false
    /**
     * Becomes true only once both bulk endpoints are found. setup then skips all USB work and
     * reports straight away.
     */
    private var isReady: Boolean = false
    /**
     * Keeps register and unregister calls paired between setup, doSale and disconnect.
     */
    private var isRegister: Boolean = false
    private lateinit var openDeviceReceiver: BroadcastReceiver
    private lateinit var afterAccessoryPermissionReceiver: BroadcastReceiver
    private lateinit var deviceCommChannelListener: DeviceCommChannelListener
    /**
     * Checked with isInitialized in doSale and disconnect, because it is assigned only after the
     * second permission broadcast.
     */
    private lateinit var mUsbDeviceConnection: UsbDeviceConnection
    private var mUsbEndpointIn: UsbEndpoint? = null
    private var mUsbEndpointOut: UsbEndpoint? = null
    private var processDialog: ProgressDialog? = null


    private fun initOpenDeviceReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each receiver acts only when this boolean extra is true. Otherwise the broadcast
                // is ignored.
                if (intent.getBooleanExtra(Application.IA(""), false)) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(Application.IA(""))
                    val connection = usbManager!!.openDevice(usbDevice)
                    if (connection != null) {
                        usbDeviceConnection = connection
                        // Send the accessory identification strings, then switch the device to accessory mode
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 52, 0, 0, Application.IA("").toByteArray(), 5, 100
                        )
                        // The length argument, not the array's size, sets how many bytes are sent,
                        // so each fixed length must match its string's byte count.
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 52, 0, 1, Application.IA("").toByteArray(), 4, 100
                        )
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 52, 0, 2, Application.IA("").toByteArray(), 9, 100
                        )
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 52, 0, 3, Application.IA("").toByteArray(), 3, 100
                        )
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 52, 0, 4, Application.IA("").toByteArray(), 20, 100
                        )
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 52, 0, 5, Application.IA("").toByteArray(), 10, 100
                        )
                        usbDeviceConnection!!.controlTransfer(
                                0x40, 53, 0, 0, ByteArray(0), 0, 100
                        )

                        // After the switch the device re-enumerates, so the old handle is closed.
                        // The two-second sleep gives the device time to come back before the list
                        // is scanned.
                        usbDeviceConnection!!.close()
                        try {
                            Thread.sleep(2000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }

                        // The first device that matches by product id or name wins. This sets the
                        // field that initAfterAccessoryReceiver later opens.
                        for (dev in usbManager!!.deviceList.values) {
                            val deviceName = UsbUtils.getNormalizedProductName(dev)
                            val deviceId =  dev.productId

                            // 0x2D00 / 0x2D01: product ids of a device in accessory mode
                            if (deviceId == 0x2D00 || deviceId == 0x2D01
                                    || deviceName.matches(Application.IA("").toRegex())
                            ) {
                                targetDevice = dev
                                break
                            }
                        }

                        // If nothing reappeared, no permission is requested and the listener is
                        // never told.
                        if (targetDevice != null){
                            val permissionIntent = PendingIntent.getBroadcast(
                                    context, 0, Intent(Application.IA("")), 0
                            )
                            usbManager!!.requestPermission(targetDevice, permissionIntent)
                        }
                    }
                }
            }
        }
    }

    private fun initAfterAccessoryReceiver(listener: DeviceCommConnectListener): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getBooleanExtra(Application.IA(""), false)) {
                    // open usb
                    mUsbDeviceConnection = usbManager!!.openDevice(targetDevice)
                    // Only interface 0 is searched. If it has several bulk endpoints in one
                    // direction, the last one found is kept.
                    val usbInterface: UsbInterface = targetDevice!!.getInterface(0)
                    for (i in 0 until usbInterface.endpointCount) {
                        val endpoint: UsbEndpoint = usbInterface.getEndpoint(i)
                        if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
                                this@DeviceCommChannel.mUsbEndpointOut = endpoint
                            } else if (endpoint.direction == UsbConstants.USB_DIR_IN) {
                                this@DeviceCommChannel.mUsbEndpointIn = endpoint
                            }
                        }
                    }
                    // The connection is reported only when both directions exist. Otherwise the
                    // listener gets no callback at all.
                    if (mUsbEndpointOut != null && mUsbEndpointIn != null) {
                        initReceiverThread().start()
                        listener.onConnected(isMatched)
                        isReady = true
                        isConnected = true
                    }
                }
            }
        }
    }

    fun setup(context: Context, listener: DeviceCommConnectListener) {
        mContext = context
        // Set before any USB work so the reader loop runs as soon as it is started.
        isConnected = true
        if (isReady){
            listener.onConnected(isMatched)
        } else {
            // setup must run before getStatusConnect or doSale, because those methods rely on this
            // manager and the receivers created here.
            usbManager = context.getSystemService(Application.IA("")) as UsbManager?
            filter = IntentFilter(Application.IA(""))
            openDeviceReceiver = initOpenDeviceReceiver()
            context.registerReceiver(openDeviceReceiver, filter)
            isRegister = true

            afterAccessoryFilter = IntentFilter(Application.IA(""))
            afterAccessoryPermissionReceiver = initAfterAccessoryReceiver(listener)
            context.registerReceiver(afterAccessoryPermissionReceiver, afterAccessoryFilter)

            // This local shadows the targetDevice field, so the field stays untouched here.
            val targetDevice = getMatchDevice(listener)

            if (isMatched && targetDevice != null) {
                val permissionIntent = PendingIntent.getBroadcast(context, 0, Intent
                (Application.IA("")), 0)
                usbManager!!.requestPermission(targetDevice, permissionIntent)
            } else {
                // When no device is attached, getMatchDevice has already reported false, so the
                // listener hears false twice.
                listener.onConnected(false)
            }
        }
    }

    private inner class ReceiverThread : Thread() {
        /**
         * The buffer is reused for every read, so handleDataReceive copies out only the bytes just
         * read.
         */
        var buffer = ByteArray(2048)

        override fun run() {
            super.run()
            while (isConnected) {
                // The read blocks for up to 3000 ms and returns a non-positive value on timeout.
                // isConnected is rechecked after each read, so a disconnect takes up to about
                // three seconds to end the loop. Each read is treated as one complete message;
                // data is never joined across reads.
                val len = mUsbDeviceConnection.bulkTransfer(mUsbEndpointIn, buffer, buffer.size, 3000)
                if (len > 0) {
                    handleDataReceive(buffer, len)
                }
            }
        }
    }

    private fun initReceiverThread(): ReceiverThread {
        return ReceiverThread()
    }

    private fun handleDataReceive(readData: ByteArray, len: Int) {
        val data = readData.copyOf(len)
        // Any reply, even one that yields no data, closes the dialog that doSale opened.
        dismissDialog()
        // The incoming bytes are the ciphertext as UTF-8 text, which is the form AesCipher.decrypt
        // takes.
        val responseUnenscryptedData = String(data, Charsets.UTF_8)
        val decryptedData = AesCipher.decrypt(responseUnenscryptedData, Application.IA(""))
        val billDataObject = Gson().fromJson(decryptedData, BillData::class.java)
        // The null-safe access also covers fromJson returning null.
        val dt = billDataObject?.data
        if (dt != null && dt.isNotEmpty()) {
            // deviceCommChannelListener is assigned only in doSale, so data arriving before the
            // first doSale call cannot be delivered.
            deviceCommChannelListener.onReceiverData(dt)
        }
    }

    fun disconnect() {
        isConnected = false
        // The reader ends after its current read; a later setup connects anew.
        isReady = false
        // isReady is cleared as well, so the next setup opens the device from scratch instead of
        // reusing this connection.
        if (::mUsbDeviceConnection.isInitialized) mUsbDeviceConnection.close()
        if (isRegister) {
            isRegister = false
            // Both receivers are dropped. doSale registers them again if it runs before the next
            // setup.
            mContext.unregisterReceiver(afterAccessoryPermissionReceiver)
            mContext.unregisterReceiver(openDeviceReceiver)
        }
    }

    /**
     * Returns true once the encrypted request is written. The dialog then stays up until
     * handleDataReceive gets a reply. It returns false when no device was matched, the connection
     * is not open yet, or the write fails.
     */
    fun doSale(data: String, listener: DeviceCommChannelListener): Boolean {
        if (isMatched) {
            // A new dialog is made on every call. The previous one is not reused.
            processDialog = ProgressDialog(mContext, R.style.CustomDialogHostK1)
            showDialog()
            if (!isRegister) {
                mContext.registerReceiver(
                    afterAccessoryPermissionReceiver,
                    afterAccessoryFilter
                )
                mContext.registerReceiver(openDeviceReceiver, filter)
                isRegister = true
            }
            deviceCommChannelListener = listener
            val packageName = mContext.packageName
            val hash = SignatureHelper.getAppSignatureHash(mContext)
            val device = Build.SERIAL

            // The package name, serial and signature hash travel with the sale data inside one
            // encrypted JSON payload.
            val deviceInfo = DeviceInfo(packageName, device, hash, data)
            val gson = GsonBuilder().create()
            val value = gson.toJson(deviceInfo)
            val encryptedData = AesCipher.encrypt(
                value,
                Application.IA("")
            )
            // The !! throws if encryption returns null.
            val sendData = encryptedData!!.toByteArray()
                // The write uses the same 3000 ms timeout as the reader. If the connection was
                // never opened, nothing is sent.
                if (::mUsbDeviceConnection.isInitialized && mUsbDeviceConnection.bulkTransfer(mUsbEndpointOut, sendData, sendData.size, 3000) > 0) {
                    return true
                } else {
                    dismissDialog()
                }
        }
        return false
    }

    private fun dismissDialog() {
        if (processDialog != null) {
            if (processDialog!!.isShowing) {
                processDialog!!.dismiss()
            }
        }
    }

    private fun showDialog() {
        if (processDialog != null) {
            processDialog!!.setCancelable(false)
            processDialog!!.show()
        }
    }

    /**
     * Returns isConnected only while a device passing the same name test as getMatchDevice is
     * attached. Otherwise it returns false, whatever the flag says.
     */
    fun getStatusConnect(): Boolean {
        val usbDevices = usbManager!!.deviceList
        if (usbDevices != null && usbDevices.size != 0) {
            for (dev in usbDevices.values) {
                val deviceName = UsbUtils.getNormalizedProductName(dev)
                if (deviceName == Application.IA("")
                        || deviceName.toLowerCase(Locale.getDefault()).contains(Application.IA(""))) {
                    return this.isConnected
                }
            }
        }
        return false
    }

    private fun getMatchDevice(listener: DeviceCommConnectListener): UsbDevice? {
        var targetDevice: UsbDevice? = null
        val usbDevices = usbManager!!.deviceList
        // With an empty device list the listener is told false here. A non-empty list with no
        // match just returns null and leaves the reporting to setup.
        if (!(usbDevices == null || usbDevices.size == 0)) {

            for (dev in usbDevices.values) {
                val deviceName = UsbUtils.getNormalizedProductName(dev)

                // A device matches if its name equals one string exactly, or if its lower-cased
                // name contains the other.
                if (deviceName == Application.IA("")
                        || deviceName.toLowerCase(Locale.getDefault()).contains(Application.IA(""))) {
                    isMatched = true
                    targetDevice = dev
                    break
                }
            }


        } else {
            listener.onConnected(false)
        }
        return targetDevice
    }
}
