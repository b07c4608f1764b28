/*
 * Next callback that logs, then copies the Boolean result into a shared BooleanRef; after several
 * emissions, the last value remains.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import kotlin.jvm.internal.Ref
import timber.log.Timber

class UpdateServerEventsNextHandler(
        private val isUpdateSuccess: Ref.BooleanRef) : (Boolean) -> Unit {
    override fun invoke(resultState: Boolean) {
        Timber.e("updateServerEvents onNext:")

        isUpdateSuccess.element = resultState
    }
}
