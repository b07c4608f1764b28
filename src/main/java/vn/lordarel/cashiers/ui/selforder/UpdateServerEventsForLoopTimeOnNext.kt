/*
 * Stateless callback for Boolean emissions that logs a fixed message and ignores the value.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal object UpdateServerEventsForLoopTimeOnNext : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        Timber.e(
            "updateServerEvents onNext"
        )
    }
}
