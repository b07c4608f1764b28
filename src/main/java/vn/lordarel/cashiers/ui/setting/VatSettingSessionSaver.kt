/*
 * Saves the session to preferences once the update call returns, whatever status that call
 * reports.
 */
package vn.lordarel.cashiers.ui.setting

import vn.lordarel.cashiers.data.model.Session

class VatSettingSessionSaver(private val activity: SettingActivity, private val session: Session) : ((Boolean) -> Unit) {
    override fun invoke(status: Boolean) {
        activity.preferencesHelper.putSessionSetting(session)
    }
}
