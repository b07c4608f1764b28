package vn.lordarel.cashiers.ui.edit.combomenu.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.combomenu.adapter.delegate.ComboMenuDelegate

/** The parts of a combo being edited: unit, quantity and removal of each. */
class ComboMenuAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the part delegate; call once per adapter. */
    fun setListener(
        clickUnit: (position: Int, data: ComponentsDetail) -> Unit,
        removeAction: (position: Int, data: ComponentsDetail) -> Unit,
        editQuantity: (position: Int, data: ComponentsDetail) -> Unit
    ): ComboMenuAdapter {
        delegateManager.addDelegate(ComboMenuDelegate(activity, clickUnit, removeAction, editQuantity))
        return this
    }
}
