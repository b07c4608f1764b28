/*
 * Next callback that logs the received info and stores it in the shared ObjectRef for
 * GetEInvoiceInfoCompleteHandler to read on completion; each later call overwrites the earlier
 * value.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.data.model.EInvoiceInfo

class GetEInvoiceInfoNextHandler(
        private val eInvoiceInfo: Ref.ObjectRef<EInvoiceInfo?>) : (EInvoiceInfo) -> Unit {
    override fun invoke(listEInvoiceInfo: EInvoiceInfo) {
        Timber.e("getEInvoiceInfo: onNext: $listEInvoiceInfo")

        eInvoiceInfo.element = listEInvoiceInfo
    }
}
