/*
 * Logs each emission it receives through Timber at error level.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import timber.log.Timber

object ChangeChooseStateNextLogger : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        Timber.e("loopCalculatorTime onNext")
    }
}
