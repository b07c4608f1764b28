/*
 * Logs an update-server-events callback and ignores the Boolean value it receives.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object RxHandlerDataPrinterNextLogger : (Boolean) -> Unit {
    override fun invoke(boolean: Boolean) {
        Timber.e("updateServerEvents onNext")
    }
}
