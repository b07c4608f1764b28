/*
 * Error callback that receives a Throwable and discards it without logging.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityCheckPermissionErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {

    }
}
