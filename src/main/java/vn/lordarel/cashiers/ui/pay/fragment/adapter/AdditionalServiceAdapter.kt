/*
 * Builds the list adapter for additional service rows. The host supplies the order total after
 * discount, display flags and per-row callbacks. setListener wraps them into one
 * AdditionalServiceAdapterDelegate and registers it with the inherited delegateManager.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.AdditionalService
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates.AdditionalServiceAdapterDelegate

class AdditionalServiceAdapter @Inject constructor(val activity: Activity) : BaseRecycleAdapter() {
    /**
     * Each call registers another delegate rather than replacing an earlier one. It returns the
     * adapter itself, so the call can be chained right after construction.
     */
    fun setListener(totalAfterDiscount: Double, isShowVAT: Boolean = false, applyInvoiceService: Boolean = false,
                    isVnd: Boolean = false, changeName: (pos: Int, name: String) -> Unit,
                    changeValue: (pos: Int, value: Double) -> Unit,
                    changeIsPercent: (pos: Int, isPercent: Boolean) -> Unit,
                    removeItem: (pos: Int, item: AdditionalService) -> Unit,
                    changeVAT :(pos: Int, value: Double) -> Unit): AdditionalServiceAdapter {
        delegateManager.addDelegate(AdditionalServiceAdapterDelegate(totalAfterDiscount, isShowVAT, applyInvoiceService,isVnd, activity, changeName, changeValue, changeIsPercent, removeItem, changeVAT))
        return this
    }
}
