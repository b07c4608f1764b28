/*
 * Handles a freshly loaded product list: it replaces the presenter's list with a copy, refreshes
 * the return details, shows the count, hands the list on and updates the parent's search state.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.data.model.Product

internal class ProductListResultHandler(
    private val fragment: ReturnProductEditDetailFragment
) : (List<Product>) -> Unit

{
    override fun invoke(it: List<Product>) {
        fragment.presenter.listProduct = it.toMutableList()
        fragment.updateReturnProductDetail()
        fragment.showTotalProduct(it.size)
        fragment.handleProductList(it)
        fragment.parent.updateCurrentStateInListSearchProduct()
    }

}
