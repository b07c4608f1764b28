/*
 * Handles a searched product. A product with an id goes to the completion action with the current
 * weight quantity, and its name is shown as a toast; otherwise ma_vach_khong_ton_tai is shown as a
 * toast.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView

private class SearchProductFollowNextHandler(
    private val actionComplete: (Product, Double) -> Unit,
    private val weightQuantity: Ref.ObjectRef<Double>,
    private val presenter: RestaurantV2Presenter
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        Timber.e("searchProductFollow onNext")
        if (product.id != null) {
            // The weight comes from the shared reference when this runs, not when the handler was
            // built.
            actionComplete(product, weightQuantity.element)
            (presenter.currentActivity as ActivityView?)?.showToast(product.name)
        } else {
            (presenter.currentActivity as ActivityView?)?.showToast(R.string.ma_vach_khong_ton_tai)
        }

    }
}
