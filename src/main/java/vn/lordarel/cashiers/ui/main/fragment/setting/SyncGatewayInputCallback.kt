/*
 * Stores a newly entered sync gateway value and shows it as the preference summary, but only when
 * it differs from the current ip.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import androidx.preference.Preference

internal class SyncGatewayInputCallback(
    private val ip: String,
    private val settingFragment: SettingFragment,
    private val preference: Preference
) : (String) -> Unit {

    override operator fun invoke(it: String) {
        // Input equal to the current ip causes no write and no summary change.
        if (it != ip) {
            settingFragment.dataManager.putTypeSyncGateway(it)
            preference.summary = it
        }
    }
}
