/*
 * Last stage of the settings update chain. It applies the product-discount exclusion result, saves
 * the session, shows an error toast if any stage failed, and closes the dialog that was passed
 * down the chain.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings

internal class ExcludeProductDiscountUpdateCallback(
    private val setting: Settings,
    private val sendExcludeProductDiscount: SendInformationQRCode,
    private val doneAll: Ref.BooleanRef,
    private val settingFragment: SettingFragment,
    private val session: Session,
    private val dialog: MaterialDialog
) : (Boolean) -> Unit {

    override operator fun invoke(value: Boolean) {
        if (value) {
            setting.excludeProductDiscount = sendExcludeProductDiscount.value as Boolean
        } else {
            doneAll.element = false
        }
        // The session is saved in every case, before the failure check.
        settingFragment.preferencesHelper.putSessionSetting(session)
        // The flag is false if this stage or any earlier stage reported failure.
        if (!doneAll.element) {
            settingFragment.rootActivity.showToast(settingFragment.resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
        // The dialog is dismissed on both success and failure, which ends the chain.
        dialog.dismiss()


    }
}
