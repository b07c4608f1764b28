/*
 * Same steps as ServerEventsUpdateAction, written with a with block: copy the room name, store the
 * events in the fragment, refresh product search state.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.ServerEvents

internal class ServerEventsUpdateAltAction(
    private val events: ServerEvents,
    private val fragment: PageShopFragment
) : (ServerEvents) -> Unit {
    override fun invoke(it: ServerEvents) {
        // Inside with, roomName and this refer to the incoming events, while events is the
        // captured source of the name.
        with(it) {
            roomName = events.roomName
            fragment.mServerEvents = this
            fragment.mShopActivity.updateCurrentStateInListSearchProduct()
        }
    }
}
