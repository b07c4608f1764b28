/*
 * Forwards whatever the dialog returns to action as its string form.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

class InputDialogCallback(private val action: (input: String) -> Unit) : (Any) -> Unit{
    override fun invoke(input: Any) {
        action(input.toString())
    }

}
