/*
 * Applies the outcome of changing the VAT method picked in a radio group. On success it stores the
 * method, saves the session, enables the value field and records the pick as the last accepted
 * one. On failure it puts the group back to that last accepted pick.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.widget.EditText
import android.widget.RadioGroup

import kotlin.jvm.internal.Ref

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings

class VatSettingCallback(private val setting: Settings, private val vatMethod: Int, private val fragment: SettingFragment, private val session: Session, private val edtValue: EditText
                         ,private val oldCheckId : Ref.IntRef, private val checkedId : Int, private val rgMethod: RadioGroup) : (Boolean) -> Unit{
    override fun invoke(success: Boolean) {
        if (success) {
            setting.vatMethod = vatMethod
            fragment.preferencesHelper.putSessionSetting(session)
            // Only method 0 leaves the VAT value editable; any other method disables the field.
            edtValue.isEnabled = setting.vatMethod == 0
            fragment.rootActivity.showToast(fragment.resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
            // The shared holder lets a later failure revert to this pick.
            oldCheckId.element = checkedId
        } else {
            // Rechecking the old id undoes the user's radio selection in the UI.
            rgMethod.check(oldCheckId.element)
            fragment.rootActivity.showToast(fragment.resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
        }
    }
}
