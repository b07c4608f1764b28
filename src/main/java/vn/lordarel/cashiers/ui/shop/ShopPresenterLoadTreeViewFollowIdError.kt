/*
 * Tree view load error handler: prints the stack trace and logs a fixed error-level message.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterLoadTreeViewFollowIdError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("loadTreeViewFollowId onError: $Unit")
    }
}
