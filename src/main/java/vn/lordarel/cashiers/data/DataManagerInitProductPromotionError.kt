/*
 * An error callback that logs the throwable's message at error level; a null message is printed as
 * "null".
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

class DataManagerInitProductPromotionError : ((Throwable) -> Unit) {

    operator override fun invoke(it: Throwable) {
        Timber.e("loadProductPromotionFromDb onError " + it.message)
    }
}
