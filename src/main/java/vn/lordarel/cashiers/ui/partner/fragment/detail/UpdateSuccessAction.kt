/*
 * Action run through handlerDoneAction after a partner is saved, showing the update-success toast
 * through the host activity.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class UpdateSuccessAction(private val fragment: PartnerDetailFragment): () -> Unit {
    override fun invoke() {
        (fragment.baseActivity as ActivityView).showToast(fragment.getString(R.string.cap_nhat_du_lieu_thanh_cong),false, 2)
    }
}
