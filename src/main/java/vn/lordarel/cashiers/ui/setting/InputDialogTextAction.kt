/*
 * Forwards any dialog result to the callback as a string through toString().
 */
package vn.lordarel.cashiers.ui.setting

class InputDialogTextAction(private val action: (textReturn: String) -> Unit) : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        it.toString().also { text ->
            action.invoke(text)
        }
    }
}
