/*
 * Applies an edited product line at a given position. It stores the updated product in the
 * presenter's list, refreshes the return details, sets the line's price by unit and redraws that
 * row.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.data.model.ResultReturnProductDetail

internal class ProductDetailUpdateHandler(
    private val fragment: ReturnProductEditDetailFragment,
    private val position: Int
) : (ResultReturnProductDetail) -> Unit {
    override fun invoke(it: ResultReturnProductDetail) {
        fragment.presenter.listProduct[position] = it.product
        fragment.updateReturnProductDetail()
        // Large-unit lines take priceLargeUnit and other lines take price; this price is set on
        // the line itself.
        it.price = if (it.isLargeUnit) (it.product.priceLargeUnit) else it.product.price
        fragment.adapter.updateItem(position)

    }

}
