/*
 * Logs an error-level Timber line when the product follow search completes.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object SearchProductFollowCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("searchProductFollow onComplete")
    }
}
