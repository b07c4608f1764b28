/*
 * Stateless error callback that prints the throwable's stack trace and logs a fixed Timber
 * message.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal object SearchProductFollowOnError : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        Timber.e("searchProductFollow onError $Unit")
    }
}
