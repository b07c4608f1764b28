package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

/**
 * CurrentMapProductFilter - Kiểm tra phần tử có phải Product
 */
internal object CurrentMapProductFilter : Function1<Any?, Boolean> {
    /**
     * Keeps only Product items; null and other types are rejected.
     */
    override fun invoke(it: Any?): Boolean {
        return it is Product
    }
}
