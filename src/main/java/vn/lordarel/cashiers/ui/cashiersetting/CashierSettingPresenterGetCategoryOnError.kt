/*
 * Error callback for loading categories: logs the throwable's message at error level.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import timber.log.Timber

object CashierSettingPresenterGetCategoryOnError : (Throwable) -> Unit { override fun invoke(it: Throwable) {
    Timber.e("getCategory onError: ${it.message}")
} }
