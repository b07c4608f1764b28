/*
 * Neutral-button handler for a single-choice dialog: it hands the clicked dialog to the optional
 * neutral callback and does nothing when that callback is null, so any dismissing is up to the
 * callback or the dialog.
 */
package vn.lordarel.cashierspos365.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

internal class SingleChoiceNeutralListener(
    private val default: Int,
    private val list: Collection<String>,
    private val title: String,
    private val primaryLabel: String,
    private val positiveCallback: ((Int, String) -> Unit)?,
    private val cancelLabel: String,
    private val negativeCallback: ((MaterialDialog) -> Unit)?,
    private val noneLabel: String,
    private val neutralCallback: ((MaterialDialog) -> Unit)?

) : (MaterialDialog) -> Unit{

    override fun invoke(dialog: MaterialDialog) {
        neutralCallback?.invoke(dialog)
    }

}
