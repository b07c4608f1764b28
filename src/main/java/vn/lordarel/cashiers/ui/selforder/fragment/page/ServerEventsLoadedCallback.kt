/*
 * Takes freshly loaded server events and keeps the room name from the events it was built with. It
 * stores them on the fragment, then refreshes the activity's product search state.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.ServerEvents

internal class ServerEventsLoadedCallback(
    private val events: ServerEvents,
    private val fragment: PageSelfFragment
) : (ServerEvents) -> Unit {
    override fun invoke(it: ServerEvents) {
        // The room name is overwritten before the value is stored, so the fragment never holds the
        // loaded events with a different room name.
        it.roomName = events.roomName
        fragment.mServerEvents = it
        fragment.mSelfActivity.updateCurrentStateInListSearchProduct()
    }
}
