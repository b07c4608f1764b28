/*
 * Error callback for updating a partner: prints the stack trace, then logs a fixed error line.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object UpdatePartnerErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("updatePartner onError $Unit")
    }
}
