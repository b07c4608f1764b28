/*
 * Handles each PrintCook emitted while loading items that wait for confirmation. It sends a room
 * message with the customer entry time at most once, marks that a waiting item exists, then starts
 * cook printing for that item through the view's print service.
 */
package vn.lordarel.cashiers.ui.main

import java.util.Date
import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat2

internal class LoadWaitForConfirmationAllOnNext(
    private val isSendMessage: Ref.BooleanRef,
    private val presenter: MainPresenter,
    private val isExistWaite: Ref.BooleanRef
) :
    Function1<PrintCook, Unit> {
    override fun invoke(it:PrintCook) {
        Timber.e("loadWaitForConfirmationAll onNext")
        // The flags are shared Ref objects, so clearing this one below makes later emissions skip
        // the message.
        if (isSendMessage.element) {
            presenter.paymentSendMessage(
                it.roomName, String.format(
                    presenter.context.getString(R.string.gio_khach_vao),
                    Date().convertToStringDateTimeFormat2()
                )
            )
            isSendMessage.element = false
        }
        // Set on every emission so the caller can tell that at least one waiting item arrived.
        isExistWaite.element = true
        presenter.view.printServ.startActionPrintCookV2(
            presenter.context,
            presenter.preferencesHelper,
            it
        )
    }
}
