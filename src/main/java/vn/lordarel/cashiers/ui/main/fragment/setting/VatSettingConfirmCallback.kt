/*
 * Applies the outcome of confirming a new VAT percentage. On success it stores the sent value in
 * the settings, updates the VAT summary and saves the session. Either branch then shows a toast
 * and dismisses the dialog.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import com.afollestad.materialdialogs.MaterialDialog

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.util.extension.numberFormat

class VatSettingConfirmCallback(private val setting: Settings, private val sendValue: SendInformationQRCode, private val fragment: SettingFragment, private val session: Session
                                , private val dialog: MaterialDialog) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        if (success) {
            // The cast requires value to be an Int, for example 10 becomes 10.0; any other type
            // throws before the settings change.
            setting.vat = (sendValue.value as Int).toDouble()
            // The summary shows the formatted rate followed by a percent sign.
            fragment.mVAT.summary = numberFormat(setting.vat) + "%"
            fragment.preferencesHelper.putSessionSetting(session)
            fragment.rootActivity.showToast(fragment.resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
        } else {
            fragment.rootActivity.showToast(fragment.resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
        // Closes the dialog after both success and failure.
        dialog.dismiss()
    }

}
