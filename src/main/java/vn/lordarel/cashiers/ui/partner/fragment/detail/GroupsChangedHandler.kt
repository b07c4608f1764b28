/*
 * Callback for a multi-choice of partner groups: stores the chosen indices on the presenter,
 * labels the group button and rebuilds the partner's group members and selected ids.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.widget.Button
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PartnerGroupMember

internal class GroupsChangedHandler(private val fragment: PartnerDetailFragment): (Any, String) -> Unit {
    override fun invoke(index: Any, text: String) {
        // The cast throws unless index is an IntArray.
        fragment.presenter.groupChooseds = (index as IntArray).toMutableList()
        fragment.requireView().findViewById<Button>(R.id.btnGroup).text = text
        if (fragment.presenter.groupChooseds.isNotEmpty()){
            // Indices point into partnerGroups; for example, [0, 2] yields members for the first
            // and third groups.
            fragment.presenter.partnerOnline?.partnerGroupMembers = fragment.presenter.groupChooseds.map { PartnerGroupMember(fragment.presenter.partnerGroups[it].id) }
            fragment.presenter.partnerOnline?.selectedPartnerGroups = fragment.presenter.partnerOnline?.partnerGroupMembers?.map { it.groupId!! }
        }else{
            fragment.presenter.partnerOnline?.partnerGroupMembers = null
            fragment.presenter.partnerOnline?.selectedPartnerGroups = null
        }

    }
}
