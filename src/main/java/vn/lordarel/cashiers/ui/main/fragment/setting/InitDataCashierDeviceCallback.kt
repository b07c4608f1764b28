/*
 * Sets up the settings screen for a cashier device by showing or hiding preference entries and
 * giving the printer entry the cashier title. Unlike the order and other device variants, it shows
 * nearly every printing and payment option and is the only one that touches the invoice layout
 * entry. It does not set the receive-message or reward-point entries, so their visibility is left
 * as it was.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import androidx.preference.Preference
import vn.lordarel.cashiers.R

internal class InitDataCashierDeviceCallback(
    private val notification: Preference,
    private val syncGatewayCategory: Preference,
    private val printerCashier: Preference,
    private val settingFragment: SettingFragment,
    private val layoutQrCode: Preference,
    private val layoutInvoice: Preference,
    private val autoPrintCook: Preference,
    private val printAfterPay: Preference,
    private val openCashBoxAfterPay: Preference,
    private val openPrintTempFirstPay: Preference,
    private val printTwoForInvoice: Preference,
    private val printTwoForCook: Preference,
    private val useTwoScreen: Preference,
    private val allowToChangePrice: Preference,
    private val prefPrintSeparateMenu: Preference
) : () -> Unit {

    override operator fun invoke() {
        notification.isVisible = true
        syncGatewayCategory.isVisible = false
        printerCashier.title = settingFragment.getString(R.string.may_in_thu_ngan)
        printerCashier.isVisible = true
        layoutQrCode.isVisible = true
        // The invoice layout entry appears only when the fragment's applyInvoiceService flag is
        // true.
        layoutInvoice.isVisible = settingFragment.applyInvoiceService
        autoPrintCook.isVisible = true
        printAfterPay.isVisible = true
        openCashBoxAfterPay.isVisible = true
        openPrintTempFirstPay.isVisible = true
        printTwoForInvoice.isVisible = true
        printTwoForCook.isVisible = true
        useTwoScreen.isVisible = true
        allowToChangePrice.isVisible = true
        settingFragment.mCardNumberCount.isVisible = true
        // The video quality option follows the stored use-two-screen preference and is not forced
        // on.
        settingFragment.showVideoQuality = settingFragment.preferencesHelper.useTwoScreen

        // Whether the kitchen print options appear depends on whether the data manager reports a
        // restaurant screen type.
        val typeScreen = settingFragment.dataManager.isScreenRestaurant
        settingFragment.showPrintCook(typeScreen)
        prefPrintSeparateMenu.isVisible = true
    }

}
