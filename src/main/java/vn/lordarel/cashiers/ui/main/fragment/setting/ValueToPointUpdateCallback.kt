/*
 * First stage of a three-step chain that sends loyalty settings to the server one at a time. It
 * applies the value-to-point rate, refreshes the point-calculation summary, and then always starts
 * the order-discount exclusion update. The shared doneAll flag and the dialog are passed along
 * until the product-discount stage saves the session and closes the dialog.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.util.extension.numberFormat

internal class ValueToPointUpdateCallback(
    private val setting: Settings,
    private val sendValueToPoint: SendInformationQRCode,
    private val settingFragment: SettingFragment,
    private val doneAll: Ref.BooleanRef,
    private val sendExcludeOrderDiscount: SendInformationQRCode,
    private val sendExcludeProductDiscount: SendInformationQRCode,
    private val session: Session,
    private val dialog: MaterialDialog
) : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        if (value) {
            // This runs only on server success; the cast throws if the sent value is not a Double.
            setting.valueToPoint = sendValueToPoint.value as Double
            val currency = settingFragment.preferencesHelper.currencyUnit
            // The summary reads as the formatted rate, the stored currency unit, and the localized
            // conversion text; for example, a rate of 1000 gives the formatted 1000, then the
            // currency unit, then that text.
            settingFragment.mPointCalculation.summary =
                "${setting.valueToPoint.numberFormat()} $currency " + settingFragment.resources.getString(
                    R.string.quy_doi_thanh_1_diem
                )
        } else {
            // On failure the local rate and the summary keep their old values, and the flag
            // records the failure for the last stage.
            doneAll.element = false
        }
        // This is sent on both branches, so a failed rate update still goes on to the discount
        // exclusion updates.
        settingFragment.rootActivity.presenter.updateSingleFeatureConfiguration(
            sendExcludeOrderDiscount,
            ExcludeOrderDiscountUpdateCallback(
                setting,
                sendExcludeOrderDiscount,
                doneAll,
                settingFragment,
                sendExcludeProductDiscount,
                session,
                dialog
            ),

            )
    }
}
