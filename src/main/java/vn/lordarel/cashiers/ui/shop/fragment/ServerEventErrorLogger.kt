package vn.lordarel.cashiers.ui.shop.fragment

import timber.log.Timber

object ServerEventErrorLogger : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    // Interpolating Unit prints the literal "kotlin.Unit", not the error message.
    Timber.e("updateCurrentServerEvent: onError $Unit")
  }
}
