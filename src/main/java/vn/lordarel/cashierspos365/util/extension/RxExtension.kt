/*
 * Disposes a subscription only when it is not already disposed.
 */
package vn.lordarel.cashierspos365.util.extension

import io.reactivex.disposables.Disposable

fun Disposable.unSubscribe() {
    if (!isDisposed) {
        dispose()
    }
}
