/*
 * Next handler for the printer data stream. It sets the shared flag so the completion handler
 * knows a job arrived, then sends each PrintCook to the view's print service.
 */
package vn.lordarel.cashiers.ui.shop

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.data.model.PrintCook

internal class ShopPresenterHandlerDataPrinterNext(private val isExistWaite: Ref.BooleanRef, private val presenter: ShopPresenter) :
    Function1<PrintCook, Unit> {
    override fun invoke(cook: PrintCook) {
        Timber.e("handlerDataPrinter onNext")
        isExistWaite.element = true
        presenter.view.getPrintServ().startActionPrintCookV2(presenter.context, presenter.preferencesHelper, cook)
    }
}
