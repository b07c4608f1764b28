/*
 * Per-item callback for syncing all data; it only logs each emission.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal object SyncAllDataOnNext :
    Function1<Unit, Unit> {
    override operator fun invoke(it:Unit) {
        Timber.e("syncAllData = onNext")
    }
}
