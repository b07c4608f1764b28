/*
 * Enables the apply button only while the point-redeem input is non-empty; whitespace alone still
 * enables it.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.widget.Button

internal class PointRedeemInputCallback(
    private val btnApply: Button
) : (String) -> Unit {

    override operator fun invoke(it: String) {
        btnApply.isEnabled = it.isNotEmpty()
    }
}
