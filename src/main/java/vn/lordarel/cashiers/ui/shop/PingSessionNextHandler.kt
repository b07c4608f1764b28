/*
 * Ignores the Long it receives, logs a pingSession line, then runs the injected callback once per
 * value.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class PingSessionNextHandler(private val doSomething: () -> Unit) : Function1<Long, Unit> {

    override fun invoke(l: Long) {
        Timber.e("pingSession onNext")
        doSomething()
    }
}
