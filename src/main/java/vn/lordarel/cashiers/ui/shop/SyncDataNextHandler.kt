/*
 * Accepts a value of any type, ignores it, and only logs a syncData line.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object SyncDataNextHandler : (Any) -> Unit {
    override fun invoke(o: Any) {
        Timber.e("syncData: onNext")
    }
}
