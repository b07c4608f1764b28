/*
 * Positive-button handler for a single-choice dialog that sends the chosen index and text from two
 * shared refs to the optional positive callback.
 */
package vn.lordarel.cashierspos365.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.jvm.internal.Ref

internal class SingleChoicePositiveListener(
    private val index: Ref.IntRef,
    private val text: Ref.ObjectRef<String>,
    private val default:Int,
    private val list:Collection<String>,
    private val title:String,
    private val primaryLabel:String,
    private val positiveCallback: ((Int, String) -> Unit)?,
    private val cancelLabel:String,
    private val negativeCallback: ((MaterialDialog) -> Unit)?,
    private val noneLabel:String,
    private val neutralCallback: ((MaterialDialog) -> Unit)?

) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        // The refs are read at click time, not at construction, so writes made to them after this
        // listener was built are what get sent.
        positiveCallback?.invoke(index.element, text.element)
    }
}
