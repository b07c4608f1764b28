/*
 * Action run through handlerDoneAction after a delete, showing a success toast.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class DeleteSuccessAction(private val fragment: PartnerDetailFragment): () -> Unit {
    /**
     * The cast throws if baseActivity is not an ActivityView.
     */
    override fun invoke() {
        (fragment.baseActivity as ActivityView).showToast(fragment.getString(R.string.xoa_du_lieu_thanh_cong), false,2)
    }
}
