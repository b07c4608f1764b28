package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice

/**
 * The radio list of the single-choice dialog, with the library's own colours; selection records
 * the tapped row.
 */
fun singleChoiceItems(
    dialog: MaterialDialog,
    items: List<String>,
    initialSelection: Int,
    waitForPositiveButton: Boolean,
    selection: (MaterialDialog, Int, CharSequence) -> Unit
): MaterialDialog = dialog.listItemsSingleChoice(
    items = items,
    initialSelection = initialSelection,
    waitForPositiveButton = waitForPositiveButton,
    selection = selection
)
