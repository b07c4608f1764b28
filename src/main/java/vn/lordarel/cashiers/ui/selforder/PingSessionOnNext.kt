/*
 * Ignores the emitted Long, logs, and runs the caller's action for each emitted value.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

class PingSessionOnNext(private val doSomething: () -> Unit): (Long) -> Unit {
    override fun invoke(it: Long) {
        Timber.e("pingSession onNext")
        doSomething.invoke()
    }

}
