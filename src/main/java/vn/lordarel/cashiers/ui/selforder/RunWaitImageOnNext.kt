/*
 * Stateless callback for Long emissions that logs each received value through Timber.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal object RunWaitImageOnNext : Function1<Long, Unit> {
    override fun invoke(value: Long) {
        Timber.e(
            "runWaitImage: onNext $value"
        )
    }
}
