/*
 * Completion callback for printing that shows one of two view messages, chosen by the shared flag,
 * then runs actionDone in either case.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import kotlin.jvm.internal.Ref
import timber.log.Timber

class HandlerDataPrinterCompleteHandler(
        private val isExistWaite: Ref.BooleanRef,
        private val presenter: PaymentPresenter,
        private val actionDone: () -> Unit) : () -> Unit {
    override fun invoke() {
        Timber.e("handlerDataPrinter onComplete")
        // The flag is true only if HandlerDataPrinterNextHandler ran before completion, because
        // that handler sets it.
        if (isExistWaite.element) {
            presenter.view.showMessagePrintCookDone()
        } else {
            presenter.view.showMessagePrintCookDoned()
        }

        actionDone.invoke()
    }
}
