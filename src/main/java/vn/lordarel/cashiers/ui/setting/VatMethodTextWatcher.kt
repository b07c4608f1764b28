/*
 * Watches the VAT field. When its text differs from the saved VAT, it sends the chosen VAT method
 * to the server and saves the session once the call returns.
 */
package vn.lordarel.cashiers.ui.setting

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble

class VatMethodTextWatcher(private val setting: Settings, private val vatMethod: Ref.IntRef, private val activity: SettingActivity, private val session: Session) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // This runs before the edit is applied, so s holds the text as it was before the change.
        val vat = s.toString().convertTextDecimalToDouble()
        // Nothing is sent while the stored method is 0, or while the text still equals
        // setting.vat.
        if (vat != setting.vat.toDouble() && setting.vatMethod != 0) {
            // The local setting is updated before the request, so it already holds the new method
            // whatever the server returns.
            setting.vatMethod = vatMethod.element
            SendInformationQRCode("VATMethod", vatMethod.element).also { vatNum ->
                activity.presenter.updateSingleFeatureConfiguration(vatNum, VatSettingSessionSaver(activity, session))
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
