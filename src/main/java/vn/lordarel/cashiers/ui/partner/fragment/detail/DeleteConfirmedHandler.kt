/*
 * Callback for the presenter's delete result: on success it closes the dialog, passes the success
 * toast to handlerDoneAction and posts the position and partner id on the bus; a false result does
 * nothing.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import com.afollestad.materialdialogs.MaterialDialog
import vn.lordarel.cashiers.data.BusEvent

internal class DeleteConfirmedHandler(private val dialog: MaterialDialog, private val fragment: PartnerDetailFragment): (Boolean) -> Unit {
    override fun invoke(isDeleteSuccess: Boolean) {
        if (isDeleteSuccess) {
            dialog.dismiss()
            fragment.handlerDoneAction(DeleteSuccessAction(fragment))
            fragment.bus.post(BusEvent.DeletePartner(fragment.mPosition, fragment.mPartner.id))
        }
    }
}
