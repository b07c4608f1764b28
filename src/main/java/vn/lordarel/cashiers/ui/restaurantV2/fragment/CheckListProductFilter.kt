package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

/**
 * CheckListProductFilter - Kiểm tra phần tử có phải Product
 */
internal object CheckListProductFilter : Function1<Any?, Boolean> {
    /**
     * Keeps only Product items; null and any other element type are dropped.
     */
    override fun invoke(it: Any?): Boolean {
        return it is Product
    }
}
