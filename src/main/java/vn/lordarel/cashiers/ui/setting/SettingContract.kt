/*
 * Declares the MVP contract for the settings screen. View lists what the screen must show, ask for
 * or navigate to, and Presenter lists the data calls made on its behalf. Presenter is tied to View
 * through BasePresenter<View>, and its data methods report back through callback lambdas instead
 * of return values. Defaults declared here, such as isSaveAllBranch = false, apply to every
 * implementation, because Kotlin overrides inherit defaults and may not redeclare them.
 */
package vn.lordarel.cashiers.ui.setting

import android.bluetooth.BluetoothDevice
import android.hardware.usb.UsbDevice
import androidx.appcompat.widget.SearchView
import androidx.preference.Preference
import vn.lordarel.cashiers.data.model.Bank
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.data.model.IssueEInvoice
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.SyncElectronicInvoice
import vn.lordarel.cashiers.data.model.SyncElectronicInvoiceResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object SettingContract {
    interface View : MvpView, ActivityView {

        /**
         * For one Printer, the two initData methods give String values and the two getIndex
         * methods give Int values, one each for the print type and the temp print type.
         */
        fun initDataPrintTempType(printer: Printer): String

        fun initDataPrintType(printer: Printer): String

        fun getIndexTypePrint(printer: Printer): Int

        fun getIndexTypePrintTemp(printer: Printer): Int

        fun initDataVatMethod(): String

        /**
         * Each handlerChooseType method takes the edited Preference plus what that connection
         * needs: only a summary for no printing, a size for local, a size and ip for LAN, or a
         * device and size for USB and Bluetooth.
         */
        fun handlerChooseTypeNoPrint(preference: Preference, summary: String)

        fun handlerChooseTypeLocalPrint(preference: Preference, summary:String, size: Int)

        fun handlerChooseTypeLANPrintV1(preference: Preference, summary:String, size: Int, ip:String)

        fun handlerChooseTypeUSBPrint(preference: Preference, usbDevice: UsbDevice, size: Int)

        fun handlerChooseTypeBluetoothPrintV1(preference: Preference, bluetoothDevice: BluetoothDevice, size: Int)




        fun showVatSetting(doAction:(String) -> Unit)

        fun showChooseTypeTempPrint(preference: Preference, index: Int)

        fun showConfigInvoiceDialog(preference: Preference, index: Int, title: String)

        fun showSyncInvoiceDialog(preference: Preference, index: Int, title: String)


        /**
         * This overload hands a chosen String to doAction, while the Boolean overload takes
         * useTwoScreen and has no callback.
         */
        fun showVideoQuality(doAction:(String) -> Unit)

        fun showVideoQuality(useTwoScreen: Boolean)

        fun showCurrencyUnit(doAction:(String) -> Unit)

        fun showInputDialog(title: Int, type: Int, hint: String, action: (String) -> Unit)

        /**
         * type defaults to 10. Because ip follows it, callers that skip type must pass ip by name
         * and action by name or as a trailing lambda.
         */
        fun showInputDialog(preference: Preference, title: String, type: Int = 10, ip: String, action: (String) -> Unit)

        fun goToCashierSettingActivity()

        fun goTempActivity()

        fun goHtmlActivity()

        fun goToActiveLicenseActivity()

        fun goToFeatureConfigurationFragment()

        fun goToNotificationFragment()

        fun goToPrinterConnectionFragment()

        fun goToPrinterSetupFragment()

        fun showInputTempSize(preference: Preference, text: String, doAction: (Int) -> Unit)

        fun showInputNumberSize(preference: Preference, text: String, doAction: (Int) -> Unit)

        fun showInputCardNumberCount(doAction: (Int) -> Unit)

        fun goToSettingFragment()

        fun goToSyncGatewayFragment()

        /**
         * Called with no argument, this passes false, and so does goToSetupVnPayPaymentFragment.
         */
        fun goToSetupInvoiceFragment(isPreferenceTreeClick: Boolean = false)

        fun goToSetupVnPayPaymentFragment(isPreferenceTreeClick: Boolean = false)

        fun goToSystemConfigurationFragment()

        fun showChooseTypePrint(preference: Preference, index: Int, title: String)

        fun showChooseBluetoothDevices(preference: Preference, size: Int)

        fun showChooseUSBDevices(preference: Preference, size: Int)

        fun getTextFromUSBDevice(usbDevice: UsbDevice) : String

        fun enableBluetoothIntent(preference: Preference, size: Int)

        fun showInputInformationDialog()


    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun searchBank(searchView: SearchView, onResult: (List<Bank>) -> Unit)

        abstract fun getListBank(onResult: (List<Bank>) -> Unit)

        abstract fun getInvoiceViettelConfig(actionDone:(List<ConfigViettelInvoice>) -> Unit)

        abstract fun getInvoiceVnPayConfig(actionDone:(List<ConfigVnPayInvoice>) -> Unit)

        abstract fun getInvoiceVnptConfig(actionDone:(List<ConfigVnptInvoice>) -> Unit)

        /**
         * isSaveAllBranch comes first but has a default. A call that omits it must name the config
         * argument and pass actionDone by name or as a trailing lambda. The VnPay and Viettel
         * variants follow the same rule.
         */
        abstract fun postInvoiceVnptConfig(
            isSaveAllBranch: Boolean = false,
            configVnptInvoice: ConfigVnptInvoice,
            actionDone: () -> Unit
        )

        abstract fun postInvoiceVnPayConfig(
            isSaveAllBranch: Boolean = false,
            configVnpay: ConfigVnPayInvoice,
            actionDone: () -> Unit
        )

        abstract fun postInvoiceViettelConfig(isSaveAllBranch: Boolean = false, configViettelInvoice: ConfigViettelInvoice, actionDone:() -> Unit)

        /**
         * android.view.View is written out in full because, inside SettingContract, the bare name
         * View means the nested SettingContract.View interface.
         */
        abstract fun syncInformation(dialogView: android.view.View)
        abstract fun updateSingleFeatureConfiguration(
            sendInformationQRCode: SendInformationQRCode,
            actionDone: (Boolean) -> Unit
        )

        /**
         * Both sync calls take a SyncElectronicInvoice and signal completion through a no-argument
         * actionDone, so the callback reports only that the call finished.
         */
        abstract fun getListOrderId(syncElectronicInvoice: SyncElectronicInvoice, actionDone: () -> Unit)

        abstract fun postSyncInvoice(syncElectronicInvoice: SyncElectronicInvoice, actionDone: () -> Unit)
        /**
         * Unlike the other post calls, the callback receives a SyncElectronicInvoiceResult that
         * carries the outcome (null when the request failed).
         */
        abstract fun postIssueEInvoice(issueEInvoices: List<IssueEInvoice>, actionDone: (SyncElectronicInvoiceResult?) -> Unit)

    }
}
