/*
 * Error handler for the tree view lookup that prints the stack trace and logs.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object LoadTreeViewFollowIdOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("loadTreeViewFollowId onError: $Unit")
    }
}
