/*
 * Resolves a product id to the first matching product from the data manager.
 */
package vn.lordarel.cashiers.ui.main

import io.reactivex.schedulers.Schedulers

import vn.lordarel.cashiers.data.model.Product

internal class MainPresenterLoadWaitProductLookup(private val presenter: MainPresenter) : Function1<Int, Product> {
    override fun invoke(it: Int): Product {
        // blockingFirst blocks the calling thread until the lookup, subscribed on a new thread,
        // emits its first list.
        val listProduct = presenter.mDataManager.getProduct(it).subscribeOn(Schedulers.newThread()).blockingFirst()
        return if (!listProduct.isEmpty()) {
            listProduct.first()
        } else {
            // Product with id -1 marks an unknown product
            Product(-1)
        }
    }
}
