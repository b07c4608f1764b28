package vn.lordarel.cashiers.ui.edit.combomenu

import android.content.Context

import javax.inject.Inject

import vn.lordarel.cashiers.injection.ApplicationContext

/**
 * Injectable presenter for the combo menu contract that receives the application-scoped context
 * and adds no behavior of its own.
 */
class ComboMenuPresenter @Inject constructor(
        @ApplicationContext private val context: Context) : ComboMenuContract.Presenter() {
}
