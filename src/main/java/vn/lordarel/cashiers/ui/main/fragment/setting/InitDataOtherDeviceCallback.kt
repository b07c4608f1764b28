/*
 * Sets up the settings screen for a device that is neither a cashier nor an order device. It keeps
 * the cashier printer title and the payment options, but it hides automatic kitchen printing, the
 * provisional-bill print before first payment, the card number count, the receive-message and
 * reward-point entries, and separate menu printing.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import androidx.preference.Preference
import vn.lordarel.cashiers.R

internal class InitDataOtherDeviceCallback(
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
        notification.isVisible = true
        syncGatewayCategory.isVisible = false
        printerCashier.title = settingFragment.getString(R.string.may_in_thu_ngan)
        printerCashier.isVisible = true
        layoutQrCode.isVisible = true
        // These entries are shown for cashier devices but hidden on this device type.
        autoPrintCook.isVisible = false
        printAfterPay.isVisible = true
        openCashBoxAfterPay.isVisible = true
        openPrintTempFirstPay.isVisible = false
        printTwoForInvoice.isVisible = true
        printTwoForCook.isVisible = true
        useTwoScreen.isVisible = true
        allowToChangePrice.isVisible = true
        // Hidden here, while the cashier layout shows it.
        settingFragment.mCardNumberCount.isVisible = false
        receiveMessage.isVisible = false
        prefRewardPoint.isVisible = false
        // As on cashier devices, the kitchen print options depend on the restaurant screen type
        // from the data manager.
        val typeScreen = settingFragment.dataManager.isScreenRestaurant
        settingFragment.showPrintCook(typeScreen)
        prefPrintSeparateMenu.isVisible = false
    }

}
