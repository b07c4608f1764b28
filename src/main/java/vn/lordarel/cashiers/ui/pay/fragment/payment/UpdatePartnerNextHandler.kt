/*
 * Next callback that only logs; the Boolean result is ignored.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object UpdatePartnerNextHandler : (Boolean) -> Unit {
    override fun invoke(resultState: Boolean) {
        Timber.e("updatePartner onNext")
    }
}
