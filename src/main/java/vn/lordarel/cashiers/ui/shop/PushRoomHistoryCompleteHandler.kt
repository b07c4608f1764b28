/*
 * Completion callback that only logs a pushRoomHistory line and triggers nothing else.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object PushRoomHistoryCompleteHandler : Function0<Unit> {
    override fun invoke() {
        Timber.e("pushRoomHistory onComplete")
    }
}
