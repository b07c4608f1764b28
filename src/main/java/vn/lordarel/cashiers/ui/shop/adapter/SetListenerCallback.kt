/*
 * Provides one shared (position, product) callback object whose invocation ignores both arguments.
 */
package vn.lordarel.cashiers.ui.shop.adapter

import vn.lordarel.cashiers.data.model.Product

internal object SetListenerCallback : (Int, Product) -> Unit {
    override fun invoke(position: Int, product: Product) {
        // DO NOTHING
    }
}
