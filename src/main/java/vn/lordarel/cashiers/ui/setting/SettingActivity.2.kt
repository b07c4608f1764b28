package vn.lordarel.cashiers.ui.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.InputType
import android.view.MenuItem
import android.content.SharedPreferences
import androidx.preference.Preference
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.showAlertWindowPermissionWithPermissionCheck
import vn.lordarel.cashiers.util.extension.numberFormat

class SettingActivity : BaseActivity(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    // Settings shared with the server are pushed one at a time; the cached session is only
    // updated once the server accepts the change.
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "pref_receive_message_from_server" -> {
                // The overlay permission is asked for only when the option is being turned on;
                // turning it off never shows the dialog.
                if (preferencesHelper.receiveMessageFromServer && !Settings.canDrawOverlays(
                        this
                    )
                ) {
                    showDialogBasic(
                        getString(R.string.xin_quyen),
                        getString(R.string.xin_quyen_overlay_mieu_ta),
                        positiveText = getString(R.string.xin_quyen_short),
                        positiveAction = {
                        showAlertWindowPermissionWithPermissionCheck()
                    })
                }
            }
            "pref_allow_change_sub_total" -> {
                val data = preferencesHelper.allowChangeSubTotal
                val qrCode = SendInformationQRCode("AllowChangeSubTotal", data)
                // The value is read before the request, so the session stores what was sent even
                // if the preference changes again before the callback arrives.
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.allowChangeSubTotal = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_allow_change_price" -> {
                val data = preferencesHelper.allowChangePrice
                val qrCode = SendInformationQRCode("AllowChangePrice", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.allowChangePrice = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_different_price_by_warehouse" -> {
                val data = preferencesHelper.differentPriceByBranch
                val qrCode = SendInformationQRCode("DifferentPriceByWarehouse", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        // Only this key restores the local preference when the server rejects the
                        // change; the other server-backed keys leave the new local value in place
                        // on failure.
                        setting.settings.differentPriceByWarehouse = data
                        preferencesHelper.putSessionSetting(setting)
                    } else {
                        // Revert the local preference when the server rejects the change
                        preferencesHelper.putDifferentPriceByBranch(!data)
                    }
                }
            }
            "pref_stock_control_when_selling" -> {
                val data = preferencesHelper.stockControlWhenSelling
                val qrCode = SendInformationQRCode("StockControlWhenSelling", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.stockControlWhenSelling = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_print_kitchen_after_save" -> {
                val data = preferencesHelper.printKitchenAfterSave
                val qrCode = SendInformationQRCode("PrintKitchenAfterSave", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.printKitchenAfterSave = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_print_allow_print_preview" -> {
                val data = preferencesHelper.allowPrintPreview
                val qrCode = SendInformationQRCode("AllowPrintPreview", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.allowPrintPreview = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_bank_account_number" -> {
                val data = preferencesHelper.bankAccNumber
                val qrCode = SendInformationQRCode("BankAccount", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.bankAccount = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_bank_bin" -> {
                val data = preferencesHelper.bankBIN
                val qrCode = SendInformationQRCode("BankBIN", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.bankBin = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_bank_account_name" -> {
                val data = preferencesHelper.bankAccName
                val qrCode = SendInformationQRCode("BankAccountName", data)
                getPresenter().updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.bankAccountName = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_receive_data_from_other_cashiers" -> {
                // The value is copied onto the application object so the SignalR receiving state
                // follows the preference.
                val receiveDataFromOtherCashier = preferencesHelper.receiveDataFromOtherCashier
                (application as CashierApplication).receiveSignalR =
                    receiveDataFromOtherCashier
            }
            "pref_show_navigation_bar" -> {
                val showNavigationBar = preferencesHelper.showNavigationBar
                (application as CashierApplication).showNavigationBar =
                    showNavigationBar

                // The system bars are shown or hidden right away, so the new setting applies to
                // this screen without reopening it.
                if (showNavigationBar) {
                    showSystemUI()
                } else {
                    hideSystemUI()
                }
            }

            "pref_use_two_screen" -> {
                showVideoQuality(preferencesHelper.useTwoScreen)
            }
        }
    }

    override fun initDataVatMethod(): String {
        val settings = preferencesHelper.sessionSetting.settings
        val vatMethod = settings.vatMethod
        // vatMethod 1 and 2 show fixed labels; any other value shows the flat VAT rate, for
        // example a vat of 10 shows as "10%" after numberFormat.
        return if (vatMethod == 1) {
            getString(R.string.vat_tinh_theo_tung_san_pham)
        } else if (vatMethod == 2) {
            getString(R.string.gia_ban_bao_gom_vat)
        } else {
            "${settings.vat.numberFormat()}%"
        }
    }


    override fun initDataPrintType(printer: Printer): String {
        // The menu label shows the size converted by convertFromDpiTomm, while the temp-printer
        // label shows the raw printer.size.
        val paperSize = convertFromDpiTomm(printer.size)
        return when {
            // The label indexes must stay aligned with getIndexTypePrint: 0 none, 1 local, 2 LAN,
            // 3 Bluetooth, 4 USB.
            printer.id == PrintType.NO_PRINT.value -> getMValueTypePrint()[0]
            printer.id == PrintType.LOCAL_PRINT.value -> {
                "${getMValueTypePrint()[1]}, size: $paperSize"
            }
            printer.id == PrintType.LAN_PRINT.value -> {
                "${getMValueTypePrint()[2]}, size: $paperSize\n(${printer.value})"
            }
            printer.id == PrintType.BLUETOOTH_PRINT.value -> {
                "${getMValueTypePrint()[3]}, size: $paperSize\n#${printer.value}"
            }
            printer.id == PrintType.USB_PRINT.value -> {
                "${getMValueTypePrint()[4]}, size: $paperSize\n#${printer.value}"
            }
            else -> {
                "${getMValueTypePrint()[1]}, size: $paperSize"
            }
        }
    }

    override fun initDataPrintTempType(printer: Printer): String {
        val paperSize = printer.size
        return when {
            // Temp printers offer only none, LAN and USB, so labels use indexes 0 to 2 and any
            // other id, local and Bluetooth included, shows as none.
            printer.id == PrintType.NO_PRINT.value -> getMValueTempTypePrint()[0]
            printer.id == PrintType.LAN_PRINT.value -> {
                "${getMValueTempTypePrint()[1]}, size: $paperSize\n(${printer.value})"
            }
            printer.id == PrintType.USB_PRINT.value -> {
                "${getMValueTempTypePrint()[2]}, size: $paperSize\n#${printer.value}"
            }
            else -> {
                getMValueTempTypePrint()[0]
            }
        }
    }

    /**
     * The returned index selects the entry in getMValueTypePrint, so an unknown id falls back to
     * 1, local, as initDataPrintType does.
     */
    override fun getIndexTypePrint(printer: Printer): Int {
        return when (printer.id) {
            PrintType.NO_PRINT.value -> 0
            PrintType.LOCAL_PRINT.value -> 1
            PrintType.LAN_PRINT.value -> 2
            PrintType.BLUETOOTH_PRINT.value -> 3
            PrintType.USB_PRINT.value -> 4
            else -> 1
        }
    }

    /**
     * The returned index selects the entry in getMValueTempTypePrint; any id other than LAN or USB
     * maps to 0, as initDataPrintTempType does.
     */
    override fun getIndexTypePrintTemp(printer: Printer): Int {
        return when (printer.id) {
            PrintType.NO_PRINT.value -> 0
            PrintType.LAN_PRINT.value -> 1
            PrintType.USB_PRINT.value -> 2
            else -> 0
        }
    }

    override fun onDestroy() {
        // unregisterReceiver throws if usbReceiver was never registered, so it has to be
        // registered on every path that opens this screen.
        unregisterReceiver(usbReceiver)
        // The view is detached before super.onDestroy so presenter callbacks, including pending
        // server updates, stop reaching a destroyed activity.
        getPresenter().detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returning false even for home lets the event go on to other handlers after onBackPressed
        // has run.
        return false
    }

    override fun showInputDialog(
        preference: Preference,
        title: String,
        type: Int,
        ip: String,
        action: (String) -> Unit,
    ) {
        // Type 11 asks for the cashier machine IP; every other type asks for a printer IP.
        val mes =
            if (type == 11) getString(R.string.nhap_dia_chi_ip_may_thu_ngan) else
                getString(R.string.nhap_dia_chi_ip_may_in)
        // The default value always comes from preferencesHelper.ipDefault; the ip argument is not
        // used to pre-fill the field.
        showDialogInput(
            typeInputValue = InputType.TYPE_CLASS_PHONE,
            title = title,
            message = mes,
            placeHolder = getString(R.string.dia_chi_Ip),
            defaultValue = preferencesHelper.ipDefault,
            titleButton = getString(R.string.dong_y),
            event = { action(it) }
        )
    }
}
