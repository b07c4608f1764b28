/*
 * Adapts a two-argument callback to one argument by binding the PayResult given at construction;
 * each call forwards that result together with the info, which may be null.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.PayResult

class PayAfterInfoHandler(
        private val doSomething: (payResult: PayResult, info: EInvoiceInfo?) -> Unit,
        private val payResult: PayResult) : (EInvoiceInfo?) -> Unit {

    override fun invoke(info: EInvoiceInfo?) {
        doSomething.invoke(payResult, info)
    }
}
