/*
 * Logs any Throwable it receives through Timber at error level, prefixed with onError.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import timber.log.Timber

object TotalPriceErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("onError: $it")
    }
}
