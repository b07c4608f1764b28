/*
 * Turns any dialog input into a count clamped to 0..99 and passes it to the callback, with empty
 * text counting as 0.
 */
package vn.lordarel.cashiers.ui.setting

import vn.lordarel.cashiers.util.extension.convertTextNumberToInt

class CardNumberCountInput(private val doAction: (temp: Int) -> Unit) : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        var temp = it.toString().let { if (it.isEmpty()) 0 else it.convertTextNumberToInt() }
        temp.apply {
            // A value of 150 becomes 99, and a value of -3 becomes 0.
            if (this > 99) temp = 99
            else{
                if (this < 0) temp = 0
            }
        }
        try {
            doAction(temp)
        } catch (e: Exception) {
            // If the callback throws, it is called a second time with 0.
            doAction(0)
        }
    }
}
