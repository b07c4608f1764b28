/*
 * Error callback for loading the product menu: logs the throwable's message at error level.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import timber.log.Timber

object CashierSettingPresenterGetListMenuOnError : (Throwable) -> Unit { override fun invoke(it: Throwable) { Timber.e("getListMenu onError: ${it.message}") } }
