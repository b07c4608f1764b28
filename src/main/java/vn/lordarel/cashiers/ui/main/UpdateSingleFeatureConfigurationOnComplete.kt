/*
 * Completion callback for updating one feature configuration: it logs, then reports success by
 * calling the supplied callback with true.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal class UpdateSingleFeatureConfigurationOnComplete(private val actionDone: ((((Boolean))) -> Unit)) :
    Function0<Unit> {
    override operator fun invoke() {
        Timber.e("updateSingleFeatureConfiguration = onComplete")
        actionDone.invoke(true)
    }
}
