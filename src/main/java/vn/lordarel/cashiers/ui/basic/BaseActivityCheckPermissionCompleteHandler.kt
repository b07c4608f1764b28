/*
 * Completion callback with an empty body; invoking it does nothing.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityCheckPermissionCompleteHandler : Function0<Unit> {
    override fun invoke() {

    }
}
