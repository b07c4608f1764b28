package vn.lordarel.cashiers.ui.restaurantV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates.ExtraV2AdapterDelegate

/**
 * The toppings of one order line: each Extra row with its quantity stepper.
 */
class ExtraV2Adapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /**
     * itemClick gets the tapped topping; changeData runs after a row's quantity changes.
     */
    fun setListener(itemClick: (Extra) -> Unit, changeData: () -> Unit): ExtraV2Adapter {
        delegateManager.addDelegate(ExtraV2AdapterDelegate(mActivity, itemClick, changeData))
        return this
    }
}
