/*
 * Success callback for kitchen printing: each PrintCook job in an emitted list goes to the view's
 * print service with the presenter's context and preferences.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import kotlin.jvm.internal.Ref

import timber.log.Timber

import vn.lordarel.cashiers.data.model.PrintCook

internal class HandlerDataPrinterOnNext(private val isExistWaite: Ref.BooleanRef, private val presenter: RestaurantV2Presenter) : (List<PrintCook>) -> Unit {
  override fun invoke(listPrinter: List<PrintCook>) {
    Timber.e("handlerDataPrinter onNext")
    // Set before the loop, so even an empty list makes HandlerDataPrinterOnComplete report
    // printing as done.
    isExistWaite.element = true
    listPrinter.forEach { presenter.view.printServ.startActionPrintCookV2(presenter.context, presenter.preferencesHelper, it) }
  }
}
