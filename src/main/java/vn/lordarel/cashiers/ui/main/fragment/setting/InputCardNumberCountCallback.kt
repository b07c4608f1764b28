/*
 * Turns dialog input into a card count: empty text gives 0, other text is parsed and capped at 99,
 * and the count goes to doAction.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import vn.lordarel.cashiers.util.extension.convertTextNumberToInt

class InputCardNumberCountCallback(private val doAction: (result: Int) -> Unit) : (Any) -> Unit{
    override fun invoke(input: Any) {
        var result = if (input.toString().isEmpty()) 0 else convertTextNumberToInt(input.toString())
        try {
            // The count is capped at 99
            if (result > 99) result = 99
            doAction(result)
        } catch (e: Exception) {
            doAction(0)
        }
    }
}
