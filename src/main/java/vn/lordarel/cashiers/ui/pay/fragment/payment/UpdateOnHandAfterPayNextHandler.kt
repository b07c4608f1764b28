/*
 * Next callback that logs the event and ignores the Boolean result.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object UpdateOnHandAfterPayNextHandler : (Boolean) -> Unit {
    override fun invoke(resultState: Boolean) {
        Timber.e("updateOnHandAfterPay onNext")
    }
}
