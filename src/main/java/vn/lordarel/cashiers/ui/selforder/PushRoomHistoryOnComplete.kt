/*
 * Stateless completion callback that only writes one Timber error-level log line.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal object PushRoomHistoryOnComplete : Function0<Unit> {
    override fun invoke() {
        Timber.e(
            "pushRoomHistory onComplete"
        )
    }
}
