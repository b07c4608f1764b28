/*
 * Handles the topping load result by logging the Unit value only.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object LoadExtraToppingFromDbOnNext: (Unit) -> Unit {
    override fun invoke(it: Unit) {
        Timber.e("loadExtraToppingFromDb onNext $it")
    }
}
