/*
 * Takes freshly received server events, copies the room name from the events this action was built
 * with, stores them in the fragment, then refreshes the activity's product search state.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.ServerEvents

internal class ServerEventsUpdateAction(private val events: ServerEvents, private val fragment: PageShopFragment) : (ServerEvents) -> Unit {
    override fun invoke(it: ServerEvents) {
        // The incoming events get their room name before being stored, so the fragment's copy
        // carries it.
        it.roomName = events.roomName
        fragment.mServerEvents = it
        fragment.mShopActivity.updateCurrentStateInListSearchProduct()
    }
}
