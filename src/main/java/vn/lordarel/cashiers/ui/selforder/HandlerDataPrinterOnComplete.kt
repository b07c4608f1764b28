/*
 * Completion handler for the cook-print stream that reads a flag shared by Ref to choose which
 * message the view shows.
 */
package vn.lordarel.cashiers.ui.selforder

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract

class HandlerDataPrinterOnComplete(
    private val isExistWaite: Ref.BooleanRef,
    private val presenter: SelfOrderPresenter
): () -> Unit{
    override fun invoke() {
        Timber.e("handlerDataPrinter onComplete")
        // The flag is true once an onNext handler holding this same Ref has run, and only then are
        // server events re-applied and the page reloaded.
        if(isExistWaite.element){
            presenter.mServerEvents?.let {
                presenter.updateServerEvents(it) }
            (presenter.view.getCurrentPage()?.adapterSelf as RecycleContract.Adapter<*>?)?.reloadAll()
            presenter.view.showMessagePrintCookDone()
        }else{
            presenter.view.showMessagePrintCookDoned()
        }
    }

}
