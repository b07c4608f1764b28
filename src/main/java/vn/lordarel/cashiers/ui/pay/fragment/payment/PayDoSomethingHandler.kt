/*
 * Forwards both arguments unchanged to the wrapped callback, so it can be passed wherever a
 * (PayResult, EInvoiceInfo?) function is expected.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.PayResult

class PayDoSomethingHandler(private val doSomething: (payResult: PayResult, info: EInvoiceInfo?) -> Unit) : (PayResult, EInvoiceInfo?) -> Unit {
    override fun invoke(payResult: PayResult, info: EInvoiceInfo?) {
        doSomething.invoke(payResult, info)
    }
}
