/*
 * Builds the list adapter for editing returned products by registering a
 * ReturnProductEditAdapterDelegate, which receives the six row callbacks, with the delegate
 * manager inherited from BaseRecycleAdapter.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.delegate.ReturnProductEditAdapterDelegate

class ReturnProductEditAdapter  @Inject constructor(
    private val activity: Activity
) : BaseRecycleAdapter() {
    /**
     * Each call creates and adds another delegate holding the given callbacks, and each callback
     * is called with an Int and the row's ResultReturnProductDetail.
     */
    fun listener(
        deleteItem : (Int, ResultReturnProductDetail) -> Unit,
        clickSize : (Int, ResultReturnProductDetail) -> Unit,
        editQuantity : (Int, ResultReturnProductDetail) -> Unit,
        updateLotNumber : (Int, ResultReturnProductDetail) -> Unit,
        updateExpiryDate: (Int, ResultReturnProductDetail) -> Unit,
        editPrice: (Int, ResultReturnProductDetail) -> Unit

    ): ReturnProductEditAdapter {
        delegateManager.addDelegate(
            (ReturnProductEditAdapterDelegate(activity, deleteItem,
                clickSize,
                editQuantity,
                updateLotNumber,
                updateExpiryDate,  editPrice)
            )
        )
        // Returns the adapter so setup can be chained.
        return this
    }

}
