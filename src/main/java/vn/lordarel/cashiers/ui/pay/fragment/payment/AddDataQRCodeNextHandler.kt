/*
 * Next callback for a PayResult that logs the event, then passes the same result unchanged to the
 * action given at construction.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber
import vn.lordarel.cashiers.data.model.PayResult

class AddDataQRCodeNextHandler(private val action: (payResult: PayResult) -> Unit) : (PayResult) -> Unit {
    override fun invoke(dataQR: PayResult) {
        Timber.e("addDataQRCode onNext")

        action.invoke(dataQR)
    }

}
