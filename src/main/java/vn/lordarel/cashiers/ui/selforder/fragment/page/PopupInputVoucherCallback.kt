/*
 * Adapter that passes any popup result on to doAction as its toString() text.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

class PopupInputVoucherCallback(
        private val doAction: (String) -> Unit
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        doAction.invoke(it.toString())
    }
}
