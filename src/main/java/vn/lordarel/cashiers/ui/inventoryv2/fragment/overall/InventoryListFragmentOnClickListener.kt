/*
 * Forwards each click, together with the fragment and the views captured at construction, to the
 * static InventoryListFragment.lambdaCi, so one listener object carries all the state that call
 * needs.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.overall

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import kotlin.jvm.internal.Ref

class InventoryListFragmentOnClickListener(val fragment:InventoryListFragment
                                           , val ref: Ref.ObjectRef<ImageView>
                                           , val button: Button
                                           , val ref1: Ref.ObjectRef<RelativeLayout>
                                           , val button1: ImageButton): View.OnClickListener {
    override fun onClick(view: View?) {
        // The ImageView and RelativeLayout come through Ref.ObjectRef holders, so lambdaCi sees
        // whatever element each holder points to when the click happens.
        InventoryListFragment.lambdaCi(fragment, ref,button, ref1, button1,view)
    }
}
