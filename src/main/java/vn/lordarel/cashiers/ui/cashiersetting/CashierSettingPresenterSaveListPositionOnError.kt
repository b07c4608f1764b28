/*
 * Error callback for saving positions: it logs the message, then reports failure to the caller by
 * passing false.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import timber.log.Timber

class CashierSettingPresenterSaveListPositionOnError(private val actionDone: (result: Boolean ) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("saveListPosition onError ${it.message}")
        actionDone.invoke(false)
    }
}
