package vn.lordarel.cashiers.ui.main.fragment.setting

class InputTempSizeCallback(private val doAction: (result: Int) -> Unit) : (Any) -> Unit{
    override fun invoke(input: Any) {
        try {
            // Non-numeric or out-of-range text throws NumberFormatException and takes the
            // fallback.
            doAction(input.toString().toInt())
        } catch (e: Exception) {
            // Input that is not a number falls back to 385
            doAction(385)
        }
    }
}
