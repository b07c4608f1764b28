/*
 * Error callback for server event updates that prints the stack trace and logs the throwable
 * through Timber.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import timber.log.Timber

object ServerEventErrorLogger : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("updateCurrentServerEvent: onError $it")
  }
}
