/*
 * Removes the confirmed item at index, then has the parent presenter prepare the cancel-order
 * print data from the current JSON content, an empty string, the current product and the new
 * product.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

/**
 * RecycleRestaurantCancelAction - Xóa món và in phiếu hủy món
 */
internal class RecycleRestaurantCancelAction(
    private val fragment: PageRestaurantFragment,
    private val index: Int,
    private val dtoUiCurrent: Product,
    private val newProduct: Product
) : Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.deleteMenuConfirmed(index)
        fragment.parentPresenter.handlerDataPrintCancelOrder(
            fragment.currentJsonContent,
            "",
            dtoUiCurrent,
            newProduct
        )
    }
}
