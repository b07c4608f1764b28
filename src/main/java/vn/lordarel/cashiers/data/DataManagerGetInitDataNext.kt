/*
 * A callback that logs a fixed error-level message on each Unit emission.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

class DataManagerGetInitDataNext : ((Unit) -> Unit) {
    operator override fun invoke(u: Unit) {
        Timber.e("getMapServerEvent: onNext")
    }
}
