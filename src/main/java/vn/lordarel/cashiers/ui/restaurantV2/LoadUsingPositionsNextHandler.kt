/*
 * Wraps a callback for a list of strings, logging each call before passing the list on unchanged.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private class LoadUsingPositionsNextHandler(
    private val action: (List<String>) -> Unit
) : (List<String>) -> Unit {
    override fun invoke(list: List<String>) {
        Timber.e("loadPositionUsing onNext")
        action(list)
    }
}
