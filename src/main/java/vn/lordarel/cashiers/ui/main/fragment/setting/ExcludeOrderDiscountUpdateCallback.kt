/*
 * Second stage of a chain that sends loyalty settings to the server one at a time. It records the
 * result of the order-discount exclusion update and then always starts the product-discount
 * exclusion update. The shared doneAll flag carries any failure forward so that the last stage can
 * report it.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings

internal class ExcludeOrderDiscountUpdateCallback(
    private val setting: Settings,
    private val sendExcludeOrderDiscount: SendInformationQRCode,
    private val doneAll: Ref.BooleanRef,
    private val settingFragment: SettingFragment,
    private val sendExcludeProductDiscount: SendInformationQRCode,
    private val session: Session,
    private val dialog: MaterialDialog
) : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        if (value) {
            // This runs only when the server reported success; the cast throws if the sent value
            // is not a Boolean.
            setting.excludeOrderDiscount = sendExcludeOrderDiscount.value as Boolean
        } else {
            // The flag is only ever set to false here and never reset, so one failed stage keeps
            // the whole chain marked as failed.
            doneAll.element = false
        }
        // This runs on both branches, so a failure does not stop the next update from being sent.
        settingFragment.rootActivity.presenter.updateSingleFeatureConfiguration(
            sendExcludeProductDiscount,
            ExcludeProductDiscountUpdateCallback(
                setting,
                sendExcludeProductDiscount,
                doneAll,
                settingFragment,
                session,
                dialog
            ),
        )
    }

}
