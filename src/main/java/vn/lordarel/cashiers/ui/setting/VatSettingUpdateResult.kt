/*
 * Handles the result of a VAT update. On success it stores the new VAT, shows it formatted with a
 * percent sign and saves the session. In both cases a toast reports the outcome and the dialog
 * closes.
 */
package vn.lordarel.cashiers.ui.setting

import com.afollestad.materialdialogs.MaterialDialog
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.util.extension.numberFormat

class VatSettingUpdateResult(private val setting: Settings, private val sendValue: SendInformationQRCode, private val doAction: (vatString: String) -> Unit, private val activity: SettingActivity, private val session: Session, private val dialog: MaterialDialog) : ((Boolean) -> Unit) {
    override fun invoke(status: Boolean) {
        var title: String
        var messageType = 1
        if (status) {
            // sendValue.value must hold an Int here, because the cast throws otherwise.
            setting.vat = sendValue.value as Int
            setting.vat.numberFormat().plus("%").also { vat ->
                doAction(vat)
            }
            activity.preferencesHelper.putSessionSetting(session)
            title = activity.resources.getString(R.string.cap_nhat_du_lieu_thanh_cong)
            // Message type 2 marks success, while failure keeps the default of 1.
            messageType = 2
        } else {
            title = activity.resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu)
        }
        activity.showToast(title, false, messageType)
        // The dialog is dismissed on both success and failure.
        dialog.dismiss()
    }
}
