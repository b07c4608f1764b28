/*
 * Declares the contract for the settings screen, which is mostly about configuring printers. The
 * Presenter adds no members beyond BasePresenter bound to View. The view handles each printer
 * connection type through a separate handler that takes the Preference being edited and, for most
 * types, a size. It also shows dialogs and device pickers whose results come back through the
 * lambdas passed in.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice

import androidx.preference.Preference

import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object SettingContract {
    abstract class Presenter : BasePresenter<View>()

    interface View : MvpView {
        fun initData()

        fun getTextFromUSBDevice(usbDevice: UsbDevice): String

        /**
         * These are two separate index lookups for a Printer, one for the print type and one for
         * the temp print type.
         */
        fun getIndexTypePrint(printer: Printer): Int

        fun getIndexTypePrintTemp(printer: Printer): Int

        fun handlerChooseTypeNoPrint(preference: Preference, summary: String)

        /**
         * The annotation suppresses deprecation warnings on this declaration only.
         */
        @Suppress("DEPRECATION")
        fun handlerChooseTypeBluetoothPrintV1(
            preference: Preference,
            bluetoothDevice: BluetoothDevice,
            size: Int
        )

        fun handlerChooseTypeLANPrintV1(
            preference: Preference,
            summary: String,
            size: Int,
            ip: String
        )

        fun handlerChooseTypeLocalPrint(preference: Preference, summary: String, size: Int)
        fun handlerChooseTypeUSBPrint(
            preference: Preference,
            usbDevice: UsbDevice,
            size: Int
        )

        /**
         * This dialog delivers its result to action as a String, whereas the two size inputs below
         * deliver an Int through doAction.
         */
        fun showInputDialog(
            preference: Preference,
            title: String,
            type: Int = 10,
            ip: String,
            action: (item: String) -> Unit
        )

        fun showInputTempSize(preference: Preference, text: String, doAction: (item: Int) -> Unit)
        fun showInputNumberSize(preference: Preference, text: String, doAction: (item: Int) -> Unit)

        fun showChooseUSBDevices(preference: Preference, size: Int)
        fun showChooseBluetoothDevices(preference: Preference, size: Int)

        fun showChooseTypePrint(preference: Preference, index: Int, title: String)
        fun showChooseTypeTempPrint(preference: Preference, index: Int)
        fun initDataPrintType(printer: Printer): String
        fun initDataPrintTempType(printer: Printer): String
        fun enableBluetoothIntent(preference: Preference, size: Int)

        fun showCurrencyUnit()
        fun showPrintCook(isShow: Boolean)
    }
}
