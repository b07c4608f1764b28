/*
 * Error callback that logs the throwable's message, then calls the action with null, the same
 * value a completion with no stored info would pass.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber
import vn.lordarel.cashiers.data.model.EInvoiceInfo

class GetEInvoiceInfoErrorHandler(private val action: (t: EInvoiceInfo?) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("getEInvoiceInfo: onError: ${it.message}")

        action.invoke(null)
    }
}
