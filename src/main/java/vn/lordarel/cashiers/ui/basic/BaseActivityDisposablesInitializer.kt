/*
 * Factory returning a new CompositeDisposable on each call, so instances are never shared.
 */
package vn.lordarel.cashiers.ui.basic

import io.reactivex.disposables.CompositeDisposable

internal object BaseActivityDisposablesInitializer : Function0<CompositeDisposable> {
    override fun invoke(): io.reactivex.disposables.CompositeDisposable = CompositeDisposable()
}
