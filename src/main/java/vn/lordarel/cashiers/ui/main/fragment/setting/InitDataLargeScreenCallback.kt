/*
 * Makes the cashier-screen preference visible when called; it has the same effect as the
 * small-screen variant.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import androidx.preference.Preference

internal class InitDataLargeScreenCallback(
    private val prefCashierScreen: Preference
) : () -> Unit {
    override operator fun invoke() {
        prefCashierScreen.isVisible = true
    }
}
