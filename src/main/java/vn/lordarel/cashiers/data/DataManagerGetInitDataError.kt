/*
 * An error callback that logs a fixed error-level message and ignores the throwable.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

class DataManagerGetInitDataError : ((Throwable) -> Unit) {
    operator override fun invoke(it: Throwable) {
        Timber.e("getMapServerEvent: onError")
    }
}
