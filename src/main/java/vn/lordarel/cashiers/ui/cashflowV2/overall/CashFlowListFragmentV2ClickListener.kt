/*
 * Forwards every click to CashFlowListFragmentV2.handleClick along with the fragment, the two
 * refs, the button, the image button and the clicked view.
 */
package vn.lordarel.cashiers.ui.cashflowV2.overall

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import kotlin.jvm.internal.Ref

/**
 * Ref.ObjectRef is a mutable holder, so handleClick can read and replace values that are shared
 * with whoever built this listener.
 */
class CashFlowListFragmentV2ClickListener(val fragment: CashFlowListFragmentV2, val firstRef: Ref.ObjectRef<Any>, val button: Button, val secondRef: Ref.ObjectRef<Any>, val imageButton: ImageButton) :
    View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        CashFlowListFragmentV2.handleClick(fragment, firstRef, button, secondRef, imageButton, view)
    }

}
