/*
 * Action with no arguments that clears every confirmed menu entry through the fragment's
 * deleteMenuConfirmedAll.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

internal class DeleteAllMenuAction(
    private val fragment: PageSelfFragment
) : () -> Unit {
    override fun invoke() {
        fragment.deleteMenuConfirmedAll()
    }
}
