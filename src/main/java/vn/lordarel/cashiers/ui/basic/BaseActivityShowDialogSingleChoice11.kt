package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.jvm.internal.Ref

/**
 * Records the latest selection so the positive action can read it later.
 */
internal class BaseActivityShowDialogSingleChoice11(private val mIndex: Ref.IntRef, private val mText: Ref.ObjectRef<String>) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        mIndex.element = index
        mText.element = text.toString()
    }
}
