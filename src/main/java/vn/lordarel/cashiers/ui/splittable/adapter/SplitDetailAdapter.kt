package vn.lordarel.cashiers.ui.splittable.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.splittable.adapter.delegate.SplitDetailAdapterDelegate

/**
 * The lines of the table being split; each row sets how much of the line moves.
 */
class SplitDetailAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /**
     * actualCountChange gets the row, the quantity to move and the line.
     */
    fun setListener(activity: Activity, actualCountChange: (Int, Double, Product) -> Unit): SplitDetailAdapter {
        delegateManager.addDelegate(SplitDetailAdapterDelegate(activity, actualCountChange))
        return this
    }
}
