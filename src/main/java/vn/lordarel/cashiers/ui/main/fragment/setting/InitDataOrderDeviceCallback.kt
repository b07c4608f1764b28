/*
 * Sets up the settings screen for an order device. It hides the payment, cash-box, kitchen-print
 * and duplicate-print options, and it shows the sync gateway entry, which the cashier and other
 * device variants hide. The printer entry gets the provisional-bill title, and the receive-message
 * and reward-point entries are hidden as well.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import androidx.preference.Preference
import vn.lordarel.cashiers.R

internal class InitDataOrderDeviceCallback(
    private val notification: Preference,
    private val syncGatewayCategory: Preference,
    private val printerCashier: Preference,
    private val settingFragment: SettingFragment,
    private val layoutQrCode: Preference,
    private val autoPrintCook: Preference,
    private val printAfterPay: Preference,
    private val openCashBoxAfterPay: Preference,
    private val openPrintTempFirstPay: Preference,
    private val printTwoForInvoice: Preference,
    private val printTwoForCook: Preference,
    private val useTwoScreen: Preference,
    private val allowToChangePrice: Preference,
    private val receiveMessage: Preference,
    private val prefRewardPoint: Preference,
    private val prefPrintSeparateMenu: Preference

) : () -> Unit {

    override operator fun invoke() {
        notification.isVisible = false
        syncGatewayCategory.isVisible = true
        // Same preference as in the cashier layout, but here it is retitled for printing
        // provisional bills instead of the cashier printer.
        printerCashier.title = settingFragment.getString(R.string.may_in_tam_tinh)
        printerCashier.isVisible = true
        layoutQrCode.isVisible = false
        autoPrintCook.isVisible = false
        printAfterPay.isVisible = false
        openCashBoxAfterPay.isVisible = false
        openPrintTempFirstPay.isVisible = false
        printTwoForInvoice.isVisible = false
        printTwoForCook.isVisible = false
        // Two-screen use is the only option from the payment and printing group that stays visible
        // on this device type.
        useTwoScreen.isVisible = true
        allowToChangePrice.isVisible = false
        settingFragment.mCardNumberCount.isVisible = false
        receiveMessage.isVisible = false
        prefRewardPoint.isVisible = false
        // Kitchen print options are always hidden here, whatever the restaurant screen type.
        settingFragment.showPrintCook(false)
        prefPrintSeparateMenu.isVisible = false
    }

}
