/*
 * Logs any Throwable passed to it through Timber at error level, prefixed with the
 * loopCalculatorTime tag.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import timber.log.Timber

object ChangeChooseStateErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("loopCalculatorTime onError: " + it)
    }
}
