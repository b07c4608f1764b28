/*
 * Completion callback for sending kitchen print jobs: it reads the flag that
 * HandlerDataPrinterOnNext sets and picks which message the view shows.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal class HandlerDataPrinterOnComplete(private val isExistWaite: Ref.BooleanRef, private val presenter: RestaurantV2Presenter) : () -> Unit {
  override fun invoke() {
    Timber.e("handlerDataPrinter onComplete")
    // True means at least one batch arrived, so stored server events, when not null, are
    // re-applied and the confirmed-menu adapter of the current page, if any, is reloaded before
    // the done message.
    if (isExistWaite.element) {
      presenter.mServerEvents?.let { presenter.updateServerEvents(it) }
      presenter.view.getCurrentPage()?.adapterMenuConfirmed?.reloadAll()
      presenter.view.showMessagePrintCookDone()
    } else {
      // Reached when completion comes with no batch emitted, for example an empty stream.
      presenter.view.showMessagePrintCookDoned()
    }
  }
}
