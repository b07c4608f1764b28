/*
 * Factory that returns a new NetworkChangeReceiver on each call, so every caller gets its own
 * instance.
 */
package vn.lordarel.cashiers.ui.basic

import vn.lordarel.cashiers.data.NetworkChangeReceiver

internal object BaseActivityNetworkReceiverInitializer : Function0<NetworkChangeReceiver> {
    override fun invoke(): vn.lordarel.cashiers.data.NetworkChangeReceiver =
        vn.lordarel.cashiers.data.NetworkChangeReceiver()
}
