/*
 * Completion handler for the printer data stream. Which message the view shows depends on whether
 * any print job came through before completion.
 */
package vn.lordarel.cashiers.ui.shop

import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class ShopPresenterHandlerDataPrinterComplete(
    private val isExistWaite: Ref.BooleanRef,
    private val presenter: ShopPresenter
) :
    Function0<Unit> {
    override fun invoke() {
        Timber.e("handlerDataPrinter onComplete")
        // ShopPresenterHandlerDataPrinterNext sets this shared flag to true for each emitted job.
        if (isExistWaite.element) {
            // Stored server events are reapplied only when the presenter holds some; a null value
            // skips this step.
            presenter.mServerEvents?.let { serverEvents ->
                presenter.updateServerEvents(serverEvents)
            }
            presenter.view.getCurrentPage()?.adapterShop?.reloadAll()
            presenter.view.showMessagePrintCookDone()
        } else {
            presenter.view.showMessagePrintCookDoned()
        }
    }
}
