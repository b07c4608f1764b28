/*
 * Callback run after a partner group is added: shows a success toast through the host activity and
 * posts the group given at construction, not the callback argument, on the bus.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class GroupAddedHandler(val fragment: PartnerDetailFragment, private val newGroup: PartnerGroup): (PartnerGroup) -> Unit {
    override fun invoke(partnerGroup: PartnerGroup) {
        (fragment.baseActivity as ActivityView).showToast(fragment.getString(R.string.them_moi_thanh_cong),false,2)
        fragment.bus.post(BusEvent.AddGroupPartner(newGroup))
    }
}
