/*
 * Next callback that marks the shared flag and sends each received PrintCook to the view's print
 * service.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.data.model.PrintCook

class HandlerDataPrinterNextHandler(
        private val isExistWaite: Ref.BooleanRef,
        private val presenter: PaymentPresenter) : (List<PrintCook>) -> Unit {
    override fun invoke(listPrintCook: List<PrintCook>) {
        Timber.e("handlerDataPrinter onNext")

        // The flag is set even for an empty list, so it records that a next event arrived, not
        // that anything was printed.
        isExistWaite.element = true
        // Each item gets its own print call, made with the presenter's context and preferences
        // helper.
        listPrintCook.forEach {
            presenter.view.getPrintServ().startActionPrintCookV2(
                    presenter.context,
                    presenter.preferencesHelper,
                    it)
        }
    }
}
