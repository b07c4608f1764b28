/*
 * Property delegate that runs on each assignment of the server events value. It copies position
 * and room id and name into the event's JSON content, then expands the extra attributes into an
 * object. After that it has the fragment rebuild its confirmed menu from the event.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import vn.lordarel.cashiers.data.model.ServerEvents

class ServerEventsObserver(
    initialValue: ServerEvents?,
    private val fragment: PageShopFragment
) : ObservableProperty<ServerEvents?>(initialValue) {
  override fun afterChange(property: KProperty<*>, oldValue: ServerEvents?, newValue: ServerEvents?) {
    try {
      // Copies position and room info into the JSON content before rebuilding the confirmed menu
      val serverEvents = newValue!!
      val tableName = serverEvents.roomName
      val tableId = serverEvents.roomId
      val serverEventsJson = serverEvents.jsonContent
      serverEventsJson.pos = serverEvents.position
      serverEventsJson.roomId = tableId
      serverEventsJson.roomName = tableName
      serverEventsJson.convertMoreAttributesToObject()
      // Runs last so the menu is built from JSON that already holds the copied fields.
      fragment.setupMenuConfirmed(serverEvents)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
