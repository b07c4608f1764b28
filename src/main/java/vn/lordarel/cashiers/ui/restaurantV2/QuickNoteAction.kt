package vn.lordarel.cashiers.ui.restaurantV2

import vn.lordarel.cashiers.data.model.Product

/**
 * Stores the chosen quick-note text as the description of [product],
 * then forwards the product to [doSomething].
 */
internal class QuickNoteAction(
    private val product: Product,
    private val doSomething: (Product) -> Unit,
) : (Any) -> Unit {
    override fun invoke(text: Any) {
        // Any input is accepted and replaces the existing description via toString(), never
        // appending.
        product.description = text.toString()
        doSomething(product)
    }
}
