/*
 * Error callback that writes the Throwable it receives to the Timber error log, without rethrowing
 * or recovering.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import timber.log.Timber

/**
 * ChooseStateErrorLogger - Log error của loopCalculatorTime
 */
internal object ChooseStateErrorLogger : Function1<Throwable, kotlin.Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("loopCalculatorTime onError: $it")
    }
}
