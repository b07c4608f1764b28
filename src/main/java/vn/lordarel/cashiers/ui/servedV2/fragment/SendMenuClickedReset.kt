/*
 * A callback that sets the fragment's isSendMenuClicked flag back to false.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

class SendMenuClickedReset(private val fragment: PageServedFragment) : () -> Unit {
    override fun invoke() {
        fragment.isSendMenuClicked = false
    }
}
