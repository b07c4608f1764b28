/*
 * Passes the dialog's input to the callback as its toString() text, unchanged.
 */
package vn.lordarel.cashiers.ui.setting

class InputDialogConfirmAction(private val action: (inputText: String) -> Unit) : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        it.toString().also { num ->
            action.invoke(num)
        }
    }
}
