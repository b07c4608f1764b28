package vn.lordarel.cashiers.data

/**
 * Receives the result of opening the cash box and ignores it.
 */
internal object OpenCashBoxResultIgnorer : (Boolean) -> Unit {
    /**
     * Left empty on purpose, so a failed cash box open is never reported.
     */
    override fun invoke(success: Boolean) {
    }
}
