/*
 * Posts a ChooseShopAction on the activity's bus, carrying a Room built from the received events'
 * room id and the room name in their JSON content.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.ServerEvents

internal class RoomChooseCallback(private val fragment: PageShopFragment) : (ServerEvents) -> Unit {
    override fun invoke(it: ServerEvents) {
        fragment.mShopActivity.bus.post(BusEvent.ChooseShopAction(Room(it.roomId, it.jsonContent.roomName)))
    }
}
