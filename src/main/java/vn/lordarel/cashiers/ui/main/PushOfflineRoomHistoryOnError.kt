/*
 * Error callback for pushing offline room history: it prints the stack trace and logs the error,
 * and does nothing else.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal object PushOfflineRoomHistoryOnError :
    Function1<Throwable, Unit> {
    override operator fun invoke(it:Throwable) {
        it.printStackTrace()
        Timber.e("pushOfflineRoomHistory onError " + it)
    }
}
