/*
 * Writes one error-level Timber line for the many-product price completion callback.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object ManyProductPriceCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("manyProductPrice onComplete")
    }
}
