/*
 * Error callback for loading saved positions: logs the throwable's message at error level.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import timber.log.Timber

object CashierSettingPresenterGetListPositionOnError : (Throwable) -> Unit { override fun invoke(it: Throwable) { Timber.e("getListPosition onError: ${it.message}")} }
