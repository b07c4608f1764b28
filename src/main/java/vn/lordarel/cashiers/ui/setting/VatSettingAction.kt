/*
 * Acts as a (Boolean) -> Unit callback for a VAT update. On success it stores the chosen method in
 * setting, reports a label through doAction, saves session through preferencesHelper and shows a
 * success toast. On failure it only shows an error toast and leaves setting untouched. The dialog
 * is dismissed in both cases.
 */
package vn.lordarel.cashiers.ui.setting

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.util.extension.numberFormat

class VatSettingAction(
    val setting: Settings,
    val vatMethod: Ref.IntRef,
    val activity: SettingActivity,
    val doAction: (String) -> Unit,
    val session: Session,
    val dialog: MaterialDialog
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {

            setting.VATMethod = vatMethod.element
            // vatMethod is read when the result arrives, not when this object was built, so the
            // latest choice is used. Values 1 and 2 map to fixed string resources; any other value
            // shows setting.vat through numberFormat with % appended.
            when (vatMethod.element) {
                1 -> {
                    doAction(activity.resources.getString(R.string.vat_tinh_theo_tung_san_pham))
                }
                2 -> {
                    doAction(activity.resources.getString(R.string.gia_ban_bao_gom_vat))
                }
                else -> {
                    doAction(
                        "${numberFormat(setting.vat)}%"
                    )
                }
            }
            activity.preferencesHelper.putSessionSetting(session)
            activity.showToast(
                activity.resources.getString(R.string.cap_nhat_du_lieu_thanh_cong),
                false,
                2
            )
        }
        else {
            activity.showToast(
                activity.resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu),
                false, 1
            )
        }
        dialog.dismiss()
    }
}
