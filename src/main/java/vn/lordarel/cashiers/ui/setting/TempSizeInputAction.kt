/*
 * Parses the dialog input as an integer size for the callback, and uses 385 whenever parsing or
 * the callback throws.
 */
package vn.lordarel.cashiers.ui.setting

class TempSizeInputAction(private val doAction: (size: Int) -> Unit) : ((Any) -> Unit) {
    override fun invoke(it: Any) {
        try {
            it.toString().also { num ->
                doAction(num.toInt())
            }
        } catch (e: Exception) {
            doAction(385)
        }
    }
}
