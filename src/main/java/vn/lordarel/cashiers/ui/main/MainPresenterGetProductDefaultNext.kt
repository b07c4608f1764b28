/*
 * Next handler for the default product that logs, then passes each product unchanged to the
 * wrapped action.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

import vn.lordarel.cashiers.data.model.Product

internal class MainPresenterGetProductDefaultNext( private val action: Function1<Product, Unit> ) : Function1<Product, Unit> {
    override fun invoke(it: Product) {
        Timber.e("getProductDefault onNext ")
        action.invoke(it)
    }
}
