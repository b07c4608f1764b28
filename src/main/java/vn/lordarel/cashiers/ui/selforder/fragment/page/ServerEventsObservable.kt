/*
 * Property delegate that runs after each assignment. It copies position, room id and room name
 * from the new server events into their order content, rebuilds the fragment's confirmed menu from
 * them and hands them to the pay presenter. Any exception in these steps is printed and swallowed,
 * so the new value still stands.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

import vn.lordarel.cashiers.data.model.ServerEvents

class ServerEventsObservable(
    initialValue: ServerEvents,
    private val fragment: PageSelfFragment
) :
    ObservableProperty<ServerEvents>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: ServerEvents,
        newValue: ServerEvents
    ) {
        val serverEvents = newValue

        try {
            serverEvents.jsonContent.apply {
                pos = serverEvents.position
                roomId = serverEvents.roomId
                roomName = serverEvents.roomName
            }
            fragment.setupMenuConfirmed(serverEvents)

            // When presenterPay is null, the events only update the order content and the menu.
            if (fragment.presenterPay != null)
                fragment.presenterPay.serverEvents = serverEvents
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
