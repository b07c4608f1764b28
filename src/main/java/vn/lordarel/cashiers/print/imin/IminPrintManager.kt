/*
 * Detects whether the device is one of the listed terminal models, chooses a Bluetooth or USB
 * printer connection from the model, and prints receipt bitmaps through the vendor print utility.
 * One shared instance is used through getInstance, and connectPrinterService must run first: it
 * stores the context, creates the print utility and builds the preferences helper that printBitmap
 * reads. Until then, or after it fails, isConnect is false. The model, the device flag and the
 * connection type are each worked out on first use and kept in fields.
 */
package vn.lordarel.cashiers.print.imin

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.RemoteException
import android.widget.Toast

import com.dranovex.floydsteinbergdithering.Utils
import com.imin.library.IminSDKManager
import com.imin.library.SystemPropManager
import com.imin.printerlib.IminPrintUtils
import com.imin.printerlib.IminPrintUtils.PrintConnectType

import kotlin.math.abs

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper

class IminPrintManager {
    private var context: Context? = null
    private var mIminPrintUtils: IminPrintUtils? = null
    private var deviceModel: String? = null
    private var isIminDevice: Boolean? = null
    private var printConnectType: PrintConnectType? = null // 打印连接类型
    private var mPreferencesHelper: PreferencesHelper? = null
    /**
     * The result is cached on the first call, and the model must exactly match one of the twenty
     * constants, case included, so "d2" would not count as a supported device.
     */
    fun isIminDevice(): Boolean {
        if (isIminDevice == null) {
            isIminDevice = getDeviceModel() in listOf(
                    DEVICES_NAME_M2_202, DEVICES_NAME_M2_203, DEVICES_NAME_S1_701, DEVICES_NAME_S1_702,
                    DEVICES_NAME_D1P_601, DEVICES_NAME_D1P_602, DEVICES_NAME_D1P_603, DEVICES_NAME_D1P_604,
                    DEVICES_NAME_D1W_701, DEVICES_NAME_D1W_702, DEVICES_NAME_D1W_703, DEVICES_NAME_D1W_704,
                    DEVICES_NAME_D4_501, DEVICES_NAME_D4_502, DEVICES_NAME_D4_503, DEVICES_NAME_D4_504, DEVICES_NAME_D4_505,
                    DEVICES_NAME_M2_MAX, DEVICES_NAME_D2, DEVICES_NAME_D3
            )
        }
        return isIminDevice ?: false
    }

    /**
     * Any utility already held is reset before it is replaced. If any step in the try throws, the
     * utility is set to null so isConnect reports false. The preferences helper is still built
     * afterwards either way.
     */
    fun connectPrinterService(context: Context) {
        mIminPrintUtils?.resetDevice()
        try {
            this.context = context
            mIminPrintUtils = IminPrintUtils.getInstance(context)
            val printConnectType = getPrintConnectType()
            if (printConnectType == PrintConnectType.BLUETOOTH) {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // Picks the first bonded device whose name is exactly "BluetoothPrinter", or null
                // if there is none.
                val bluetoothDevice = bluetoothAdapter.bondedDevices
                        .firstOrNull { it.name == "BluetoothPrinter" }
                mIminPrintUtils?.initPrinter(printConnectType, bluetoothDevice)
            } else {
                mIminPrintUtils?.initPrinter(printConnectType)
                mIminPrintUtils?.getPrinterStatus(getPrintConnectType())
            }
        } catch (exception: Exception) {
            mIminPrintUtils = null
        }
        // printBitmap reads its copy and cut settings from the helper built over this private
        // preferences file.
        val sharedPreferences = context.getSharedPreferences("android_boilerplate_pref_file", Context.MODE_PRIVATE)
        mPreferencesHelper = PreferencesHelper(sharedPreferences)
    }

    /**
     * The system property is read once. An empty result is replaced by Build.MODEL, and the empty
     * check runs again on later calls.
     */
    fun getDeviceModel(): String {
        if (deviceModel == null) {
            deviceModel = SystemPropManager.getModel()
        }
        if (deviceModel == "") {
            deviceModel = Build.MODEL
        }
        return deviceModel ?: ""
    }

    /**
     * Only M2-202 and M2-203 get Bluetooth; every other model, including ones not in the supported
     * list, gets USB.
     */
    fun getPrintConnectType(): PrintConnectType {
        if (printConnectType == null) {
            val deviceName = getDeviceModel()
            printConnectType = if (deviceName == DEVICES_NAME_M2_202 || deviceName == DEVICES_NAME_M2_203) {
                PrintConnectType.BLUETOOTH
            } else {
                PrintConnectType.USB
            }
        }
        return printConnectType ?: PrintConnectType.USB
    }

    /**
     * Yields -1 when no print utility exists yet.
     */
    fun getPrinterStatus() = mIminPrintUtils?.getPrinterStatus(getPrintConnectType()) ?: -1

    /**
     * Treated as connected when a utility exists and abs(status) is not 1. For example, status 0
     * or 2 gives true, while 1 or -1 gives false, and -1 is also what getPrinterStatus returns
     * without a utility.
     */
    val isConnect: Boolean get() {
        if (mIminPrintUtils == null) {
            return false
        } else if (abs(getPrinterStatus()) == 1) {
            return false
        }
        return true
    }

    /**
     * For example, with the two-copy setting on, type "CASHIER" and cutting on, the output is
     * bitmap, newline, cut, then bitmap, newline, cut again. Any other type prints once.
     */
    fun printBitmap(bitmap: Bitmap, typePrint: String) {
        if (!isConnect) {
            Toast.makeText(context, R.string.thong_bao_dich_vu_bi_ngat_ket_noi, Toast.LENGTH_LONG).show()
            return
        }
        try {
            // Only "CASHIER" receipts may get a second copy.
            val isCashBill = typePrint == "CASHIER"
            val isPrint2Times = mPreferencesHelper!!.printTwoForInvoice && isCashBill
            val isPartialCut: Boolean = mPreferencesHelper!!.printIsCut

            // The image is dithered once and the same result is reused for the second copy.
            val ditheringBitmap = Utils().floydSteinbergDithering(bitmap)
            mIminPrintUtils?.printSingleBitmap(ditheringBitmap)
            mIminPrintUtils?.printText("\n")
            if (isPartialCut) {
                mIminPrintUtils?.partialCut()
            }
            if (isPrint2Times) {
                mIminPrintUtils?.printSingleBitmap(ditheringBitmap)
                mIminPrintUtils?.printText("\n")
                if (isPartialCut) {
                    mIminPrintUtils?.partialCut()
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * This calls the SDK directly and does not check isConnect or need connectPrinterService.
     */
    fun openCashBox() {
        try {
            IminSDKManager.opencashBox()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    companion object {
        const val DEVICES_NAME_D1P_601 = "D1p-601"
        const val DEVICES_NAME_D1P_602 = "D1p-602"
        const val DEVICES_NAME_D1P_603 = "D1p-603"
        const val DEVICES_NAME_D1P_604 = "D1p-604"
        const val DEVICES_NAME_D1W_701 = "D1w-701"
        const val DEVICES_NAME_D1W_702 = "D1w-702"
        const val DEVICES_NAME_D1W_703 = "D1w-703"
        const val DEVICES_NAME_D1W_704 = "D1w-704"
        const val DEVICES_NAME_D4_501 = "D4-501"
        const val DEVICES_NAME_D4_502 = "D4-502"
        const val DEVICES_NAME_D4_503 = "D4-503"
        const val DEVICES_NAME_D4_504 = "D4-504"
        const val DEVICES_NAME_D4_505 = "D4-505"
        const val DEVICES_NAME_M2_MAX = "M2-Max"
        const val DEVICES_NAME_D2 = "D2"
        const val DEVICES_NAME_D3 = "D3"
        const val DEVICES_NAME_M2_202 = "M2-202"
        const val DEVICES_NAME_M2_203 = "M2-203"
        const val DEVICES_NAME_S1_701 = "S1-701"
        const val DEVICES_NAME_S1_702 = "S1-702"

        /**
         * The single instance is created eagerly with the companion, so getInstance always returns
         * this same object.
         */
        private val mIminPrintManager: IminPrintManager = IminPrintManager()

        fun getInstance() = mIminPrintManager

        /**
         * This stays null until connectPrinterService has created the utility without throwing.
         */
        fun getIminPrintUtils() = getInstance().mIminPrintUtils
    }
}
