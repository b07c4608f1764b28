/*
 * Completion callback that logs, then passes the action whatever the shared ObjectRef holds at
 * that moment.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.data.model.EInvoiceInfo

class GetEInvoiceInfoCompleteHandler(
        private val action: (t: EInvoiceInfo?) -> Unit,
        private val eInvoiceInfo: Ref.ObjectRef<EInvoiceInfo?>) : () -> Unit {
    override fun invoke() {
        Timber.e("getEInvoiceInfo: onComplete")

        // The ref is read here, at completion, so it picks up what GetEInvoiceInfoNextHandler
        // stored through the same ref, or null if no value arrived.
        action.invoke(eInvoiceInfo.element)
    }
}
