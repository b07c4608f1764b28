/*
 * Callback taking a String and doing nothing with it.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityCheckPermissionNextHandler : Function1<String, Unit> {
    override fun invoke(it: String) {

    }
}
