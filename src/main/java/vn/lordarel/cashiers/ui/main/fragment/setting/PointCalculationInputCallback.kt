/*
 * Enables the save button only while the point-calculation input is non-empty; a string of spaces
 * also counts as non-empty.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.widget.Button

internal class PointCalculationInputCallback(
    private val btnSave: Button
) : (String) -> Unit {

    override operator fun invoke(it: String) {
        btnSave.isEnabled = it.isNotEmpty()
    }
}
