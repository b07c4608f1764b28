/*
 * Check listener that writes each toggled state into the matching ItemCheckBox and raises the
 * shared choosen flag, so the caller can see a change.
 */
package vn.lordarel.cashiers.ui.basic

import kotlin.jvm.internal.Ref

import vn.lordarel.cashiers.ui.basic.adapter.ItemCheckBox

internal class BaseActivityShowDialogMultiChoiceCheckListener(private val listItem: MutableList<ItemCheckBox>, private val choosen: Ref.BooleanRef) : Function2<Int, Boolean, Unit> {
    override fun invoke(i: Int, b: Boolean) {
        listItem[i].isCheck = b
        choosen.element = true
    }
}
