/*
 * Maps horizontal swipes on the served page to panel changes: left selects the confirmed menu and
 * right selects the customer order.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import androidx.fragment.app.FragmentActivity
import vn.lordarel.cashiers.ui.custom.recycle.listener.OnSwipeTouchListener

class PageServedSwipeTouchListener(
    private val fragment: PageServedFragment,
    context: FragmentActivity
) : OnSwipeTouchListener(context, true) {
    override fun onSwipeLeft() {
        // The base handler runs before the fragment changes panels.
        super.onSwipeLeft()
        fragment.chooseMenuConfirmed()
    }

    override fun onSwipeRight() {
        super.onSwipeRight()
        fragment.chooseCustomerOrder()
    }
}
