package vn.lordarel.cashiers.ui.setting

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.preference.Preference
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.BaseActivity

@SuppressLint("MissingPermission")
class SettingActivity : BaseActivity(), SettingContract.View,
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun showChooseBluetoothDevices(preference: Preference, size: Int) {
        // The four callbacks cover Bluetooth being off, no paired devices found, the paired device
        // list, and a missing permission. In the list case the dialog labels and the picked index
        // both come from the same collection, so a position always maps back to the device that
        // was shown.
        bluetoothHelper.getPairedDevices(
            { enableBluetoothIntent(preference, size) },
            {
                showDialogBasic(
                    R.string.nhac_nho,
                    R.string.khong_tim_thay_bluetooth,
                    true,
                    R.string.dong_y,
                    { }
                )
            },
            {
                showDialogSingleChoice(
                    R.string.chon_may_in_buletooth,
                    it.map { bluetoothDevice -> bluetoothDevice.name },
                    0,
                    true,
                    R.string.xong,
                    { _, position ->
                        handlerChooseTypeBluetoothPrintV1(preference, it.elementAt(position), size)
                    },
                    R.string.huy
                )
            },
            {
                showDialogBasic(
                    R.string.nhac_nho,
                    R.string.yeu_cau_truy_cap_bluetooth,
                    true,
                    R.string.dong_y,
                    {
                        // This opens this app's system details page so the user can grant the
                        // Bluetooth permission by hand. Nothing is saved here.
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                )
            }
        )
    }

    /**
     * This saves a LAN printer for the preference's slot and updates its summary with the size and
     * IP address. If the key is not recognised, nothing is stored.
     */
    override fun handlerChooseTypeLANPrintV1(
        preference: Preference,
        summary: String,
        size: Int,
        ip: String
    ) {
        // sizes above 1000 carry two dimensions: size / 100 by size % 100
        val chooseMMPrinter = size > 1000
        // Sizes above 1000 are kept as given, in their packed width/height form, so a size of 1000
        // or below is treated as millimetres and converted to dots. For example, 5840 is kept as
        // 5840 and shown as "58x40mm", while 80 is converted and shown as "80mm".
        val sizeToStoreInDPI: Int = if (chooseMMPrinter) size else convertFrommmToDpi(size)
        val sizeStr: String =
            if (chooseMMPrinter) ((size / 100).toString() + "x" + (size % 100).toString() + "mm")
            else size.toString() + "mm"

        // The printer's value is set to the IP address only inside a matching branch, after the
        // check that skips unchanged settings.
        val printer = Printer(PrintType.LAN_PRINT.value, size = sizeToStoreInDPI)
        val printerSetting = preferencesHelper.printerSetting

        val summaryUpdate = "$summary, size: $sizeStr"
        when (preference.key) {
            "pref_print_type_temp" -> {
                // This compares the incoming millimetre or packed size with the stored size, which
                // is in dots for plain sizes. A plain millimetre value therefore only matches when
                // the two numbers happen to coincide, and in that case the function returns before
                // saving anything.
                if (ip == printerSetting.temp.value && size == printerSetting.temp.size) {
                    return
                }
                printer.value = ip
                printerSetting.temp = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_cashier" -> {
                if (ip == printerSetting.cashier.value && size == printerSetting.cashier.size) {
                    return
                }
                printer.value = ip
                printerSetting.cashier = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_a" -> {
                if (ip == printerSetting.bartenderA.value && size == printerSetting.bartenderA.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderA = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_b" -> {
                if (ip == printerSetting.bartenderB.value && size == printerSetting.bartenderB.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderB = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_c" -> {
                if (ip == printerSetting.bartenderC.value && size == printerSetting.bartenderC.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderC = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_d" -> {
                if (ip == printerSetting.bartenderD.value && size == printerSetting.bartenderD.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderD = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }

            "pref_print_type_kitchen_a" -> {
                if ((ip == printerSetting.kitchenA.value) && size == printerSetting.kitchenA.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenA = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_kitchen_b" -> {
                if (ip == printerSetting.kitchenB.value && size == printerSetting.kitchenB.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenB = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_kitchen_c" -> {
                if (ip == printerSetting.kitchenC.value && size == printerSetting.kitchenC.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenC = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_kitchen_d" -> {
                if (ip == printerSetting.kitchenD.value && size == printerSetting.kitchenD.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenD = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
        }
    }

    private fun updateLanPrintSummary(preference: Preference, summaryUpdate: String, ip: String) {
        preference.summary = "$summaryUpdate\n($ip)"
    }

    /**
     * This stores a no-print entry for the preference's slot. The setting is written back even
     * when the key matches no slot, and in that case the saved data is unchanged.
     */
    override fun handlerChooseTypeNoPrint(preference: Preference, summary: String) {
        val printer = Printer(PrintType.NO_PRINT.value)
        val printerSetting = preferencesHelper.printerSetting
        when (preference.key) {
            "pref_print_type_temp" -> {
                printerSetting.temp = printer
            }
            "pref_print_type_cashier" -> {
                printerSetting.cashier = printer
            }
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }
            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }
        }
        preferencesHelper.putPrinterSetting(printerSetting)
        preference.summary = summary
    }

    /**
     * The size is taken as already being in dots. It is saved as is and shown converted to
     * millimetres.
     */
    override fun handlerChooseTypeLocalPrint(
        preference: Preference,
        summary: String,
        size: Int
    ) {
        val printer = Printer(PrintType.LOCAL_PRINT.value, size = size)
        val printerSetting = preferencesHelper.printerSetting
        when (preference.key) {
            "pref_print_type_temp" -> {
                printerSetting.temp = printer
            }
            "pref_print_type_cashier" -> {
                printerSetting.cashier = printer
            }
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }
            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }

        }
        preferencesHelper.putPrinterSetting(printerSetting)
        // The summary shows only a converted number, without a "mm" suffix.
        preference.summary = "$summary, size: ${convertFromDpiTomm(size)}"
    }

    /**
     * The Bluetooth device address is saved as the printer value. The name is used only for
     * display.
     */
    override fun handlerChooseTypeBluetoothPrintV1(
        preference: Preference,
        bluetoothDevice: BluetoothDevice,
        size: Int
    ) {
        // sizes above 1000 carry two dimensions: size / 100 by size % 100
        val chooseMMPrinter = size > 1000
        // This uses the same packing as the LAN path: above 1000 the value is kept unchanged,
        // otherwise millimetres are converted to dots. Only the dot or packed value is persisted.
        val sizeToStoreInDPI: Int = if (chooseMMPrinter) size else convertFrommmToDpi(size)
        val sizeStr: String =
            if (chooseMMPrinter) ((size / 100).toString() + "x" + (size % 100).toString() + "mm")
            else size.toString() + "mm"

        val printer =
            Printer(PrintType.BLUETOOTH_PRINT.value, bluetoothDevice.address, sizeToStoreInDPI)
        val printerSetting = preferencesHelper.printerSetting

        val summaryUpdate = "${bluetoothDevice.name}, size: $sizeStr"
        when (preference.key) {
            "pref_print_type_temp" -> {
                printerSetting.temp = printer
            }
            "pref_print_type_cashier" -> {
                printerSetting.cashier = printer
            }
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }

            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }
        }
        preferencesHelper.putPrinterSetting(printerSetting)
        // The summary is the name and size on the first line, then the address prefixed by "#".
        preference.summary = "$summaryUpdate\n#${bluetoothDevice.address}"
    }

    override fun handlerChooseTypeUSBPrint(
        preference: Preference,
        usbDevice: UsbDevice,
        size: Int
    ) {
        // The system device name is used as the printer value. It identifies the device path, so
        // it can change when the device is reconnected.
        val printer = Printer(PrintType.USB_PRINT.value, usbDevice.deviceName, size)
        val printerSetting = preferencesHelper.printerSetting
        // USB sizes arrive already in the stored form and are saved as is. Above 3000 the raw
        // number appears in the summary with no "x" split and no unit, and otherwise it is
        // converted back from dots to millimetres. The cut-off here is 3000, not the 1000 used by
        // the LAN and Bluetooth paths.
        val summary =
            "${usbDevice.deviceName}, size: ${if (size > 3000) size else convertFromDpiTomm(size)}"
        when (preference.key) {
            "pref_print_type_temp" -> printerSetting.temp = printer
            "pref_print_type_cashier" -> printerSetting.cashier = printer
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }
            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }
        }
        preferencesHelper.putPrinterSetting(printerSetting)
        // UsbDevice.manufacturerName only exists from API 21, so older devices show the summary
        // without the manufacturer line.
        preference.summary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "$summary\n#${usbDevice.manufacturerName}"
        } else {
            summary
        }
    }
}
