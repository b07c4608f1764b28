/*
 * Writes the given Throwable's string form to Timber at error level.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object PrintBillPictureErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("handlerPrint picture onError $it")
    }
}
