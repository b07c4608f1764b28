/*
 * Handles each batch of print jobs for the cook printer and marks a shared flag so the completion
 * handler knows data arrived.
 */
package vn.lordarel.cashiers.ui.selforder

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.data.model.PrintCook

class HandlerDataPrinterOnNext(
    private val isExistWaite: Ref.BooleanRef,
    private val presenter: SelfOrderPresenter
): (List<PrintCook>) -> Unit {
    override fun invoke(list: List<PrintCook>) {
        Timber.e("handlerDataPrinter onNext")
        // The flag is set even for an empty list, before any printing starts.
        isExistWaite.element = true
        list.forEach { presenter.view.getPrintServ().startActionPrintCookV2(presenter.context,presenter.preferencesHelper, it) }
    }

}
