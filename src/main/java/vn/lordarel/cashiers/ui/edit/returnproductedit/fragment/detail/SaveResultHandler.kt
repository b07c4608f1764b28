/*
 * Reacts to the outcome of saving the edited return. On success it posts the updated return and a
 * reload event on the bus, leaves the screen and shows a success toast; on failure it only shows
 * an error toast.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class SaveResultHandler(private val fragment: ReturnProductEditDetailFragment) :
    (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            // Both events are posted before the screen is left.
            fragment.bus.post(BusEvent.ActionReturnProduct(fragment.mResultReturnProduct))
            fragment.bus.post(BusEvent.ActionReload())
            fragment.parent.onBackPressed()
            (fragment.parent as ActivityView).showToast(
                fragment.getString(R.string.cap_nhat_du_lieu_thanh_cong),
                isLong = false,
                type = 2
            )
        } else {
            (fragment.parent as ActivityView).showToast(
                fragment.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho),
                isLong = false,
                type = 1
            )
        }
    }

}
