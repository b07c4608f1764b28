/*
 * Stateless callback that logs any emitted value, through its toString, via Timber.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal object SyncDataOnNext : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        Timber.e("syncData: onNext $value")
    }
}
