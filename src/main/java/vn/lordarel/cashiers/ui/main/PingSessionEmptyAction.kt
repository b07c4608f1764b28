/*
 * Callback that does nothing, for a ping session step that needs no action.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit

internal object PingSessionEmptyAction :
    Function0<Unit> {
    override operator fun invoke() {

    }
}
