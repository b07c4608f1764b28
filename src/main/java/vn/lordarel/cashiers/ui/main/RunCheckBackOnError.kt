/*
 * Error callback for the check-back run; it only logs the error.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal object RunCheckBackOnError :
    Function1<Throwable, Unit> {
    override operator fun invoke(it:Throwable) {
        Timber.e("runCheckBack = onError: " + it)
    }
}
