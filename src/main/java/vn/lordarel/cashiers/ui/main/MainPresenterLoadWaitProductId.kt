/*
 * Maps a pending confirmation to its product id, which may be null.
 */
package vn.lordarel.cashiers.ui.main

import vn.lordarel.cashiers.data.model.WaitForConfirmation

internal object MainPresenterLoadWaitProductId : Function1<WaitForConfirmation, Int?> {
    override fun invoke(it: WaitForConfirmation): Int? {
        return it.productId
    }
}
