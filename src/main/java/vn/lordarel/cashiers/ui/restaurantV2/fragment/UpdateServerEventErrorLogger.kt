/*
 * Error handler that logs the throwable's message at error level through Timber.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import timber.log.Timber

internal object UpdateServerEventErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("updateCurrentServerEvent: onError ${it.message}")
    }
}
