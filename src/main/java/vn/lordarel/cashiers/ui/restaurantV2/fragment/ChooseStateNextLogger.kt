/*
 * Callback that writes one fixed message at Timber's error level each time a Unit value arrives.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import timber.log.Timber

/**
 * ChooseStateNextLogger - Log onNext của loopCalculatorTime
 */
internal object ChooseStateNextLogger : Function1<kotlin.Unit, kotlin.Unit> {
    override fun invoke(it: kotlin.Unit) {
        Timber.e("loopCalculatorTime onNext")
    }
}
