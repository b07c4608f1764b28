/*
 * Writes the given Throwable, through string interpolation, to Timber at error level.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object PrintTempErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("handlerPrintTemp onError $it")
    }
}
