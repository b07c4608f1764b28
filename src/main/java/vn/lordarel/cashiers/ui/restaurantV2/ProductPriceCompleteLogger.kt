/*
 * Logs an error-level Timber line for the single-product price completion callback.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object ProductPriceCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("productPrice onComplete")
    }
}
