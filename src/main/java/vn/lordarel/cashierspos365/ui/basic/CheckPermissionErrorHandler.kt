/*
 * Error callback that receives a throwable and does nothing with it.
 */
package vn.lordarel.cashierspos365.ui.basic

object CheckPermissionErrorHandler : (Throwable) -> Unit  {
    override fun invoke(throwable: Throwable) {
        // Errors are ignored.
    }
}
