/*
 * Handles each product emitted by a weight-aware product search. A product with a non-null id goes
 * to the completion callback with the current weight, and its name is shown in a toast. A product
 * without an id instead shows a "barcode does not exist" toast.
 */
package vn.lordarel.cashiers.ui.shop

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product

internal class ShopPresenterCheckWeightSearchFollowNext(
    private val actionComplete: (product: Product, weightQuantity: Double?) -> Unit,
    private val weightQuantity: Ref.ObjectRef<Double?>,
    private val presenter: ShopPresenter
) :
    Function1<Product, Unit> {
    override fun invoke(product: Product) {
        Timber.e("searchProductFollow onNext")
        if (product.id != null) {
            // The weight is read from the shared reference at call time, so whatever the caller
            // stored there before the emission is what gets passed.
            actionComplete.invoke(product, weightQuantity.element)
            presenter.currentActivity?.showToast(product.name)
        } else {
            presenter.currentActivity?.showToast(R.string.ma_vach_khong_ton_tai)
        }
    }
}
