/*
 * Completion callback for choosing a partner; it only writes an error-level Timber line.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object HandlerChoosePartnerOnComplete : () -> Unit {
  override fun invoke() {
    Timber.e("handlerChoosePartner onNext")
  }
}
