/*
 * Callback for a chosen employee: stores the index, shows the employee's name on its button and,
 * when the presenter has a partnerOnline, sets that user's id as its leadOwnerId.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.widget.Button
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.UserVendorSession

internal class EmployeeChosenHandler(private val fragment: PartnerDetailFragment): (UserVendorSession, Int) -> Unit {
    override fun invoke(userSession: UserVendorSession, i: Int) {
        fragment.defaultEmployee = i
        fragment.requireView().findViewById<Button>(R.id.btnEmployee).text = userSession.name
        fragment.presenter.partnerOnline?.leadOwnerId = userSession.id
    }
}
