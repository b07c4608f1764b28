/*
 * Logs a fixed error-level Timber message, ignoring its Unit argument.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object DisplayHtmlContentNextLogger : (Unit) -> Unit {
    override fun invoke(value: Unit) {
        Timber.e("display Html Content onNext done")
    }
}
