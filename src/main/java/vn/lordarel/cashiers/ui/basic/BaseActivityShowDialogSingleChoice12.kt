package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.jvm.internal.Ref

/**
 * Passes the last recorded index and text to the callback; it does nothing when the callback is
 * null.
 */
internal class BaseActivityShowDialogSingleChoice12(private val positiveCallback: ((Int, String) -> Unit)?, private val mIndex: Ref.IntRef, private val mText: Ref.ObjectRef<String>) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        if(positiveCallback != null){
            positiveCallback!!.invoke(mIndex.element, mText.element)
        }
    }
}
