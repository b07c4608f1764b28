/*
 * Error callback for choosing a partner; logs a line but neither prints nor rethrows the
 * throwable.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object HandlerChoosePartnerOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    Timber.e("handlerChoosePartner onError")
  }
}
