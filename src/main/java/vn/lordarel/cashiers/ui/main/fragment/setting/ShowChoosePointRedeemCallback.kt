/*
 * Handles the result of saving a new point-to-value rate. On success it stores newValue in the
 * settings, saves the session and rewrites the redeem preference summary. On failure it shows an
 * error toast. The dialog is dismissed either way.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import com.afollestad.materialdialogs.MaterialDialog

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.util.extension.numberFormat

class ShowChoosePointRedeemCallback(private val setting: Settings, private val newValue: Float, private val fragment: SettingFragment, private val session: Session, private val dialog : MaterialDialog) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        if (success) {
            setting.pointToValue = newValue
            fragment.preferencesHelper.putSessionSetting(session)
            val currencyUnit = fragment.preferencesHelper.currencyUnit
            // The summary is the label text, a space, the formatted rate, a space and the currency
            // unit read from preferences.
            fragment.mPointRedeem.summary = fragment.resources.getString(R.string.su_dung_1_diem) + " " + numberFormat(setting.pointToValue) + " " + currencyUnit
        } else {
            fragment.rootActivity.showToast(fragment.resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
        // Runs after both branches, so the dialog closes even when saving fails.
        dialog.dismiss()
    }
}
