/*
 * Callback for a saved partner: reports it on the bus, then clears the parent's productImage and
 * passes the update toast to handlerDoneAction.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Partner

internal class PartnerSavedHandler(private val fragment: PartnerDetailFragment): (Partner) -> Unit {
    override fun invoke(it: Partner) {
        with(fragment){
            // With fromRestaurant set, it posts only the choice and returns early.
            if (fromRestaurant) {
                bus.post(BusEvent.PartnerChooseCompleted(it))
                return
            }

            // An id above 0 posts an update at mPosition; otherwise it posts an insert at 0.
            if (mPartner.id > 0) {
                bus.post(BusEvent.UpdatePartner(mPosition, it))
            } else {
                bus.post(BusEvent.InsertPartner(0, it))
            }

            getParent()?.presenter?.productImage = null

            handlerDoneAction(UpdateSuccessAction(fragment))
        }
    }
}
