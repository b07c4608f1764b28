/*
 * Logs the message of a product follow search error through Timber.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object SearchProductFollowErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("searchProductFollow onError " + error.message)
    }
}
