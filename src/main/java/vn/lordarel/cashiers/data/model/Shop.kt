/*
 * Builds the default order room and its matching server event for a shop. Both default builders
 * read the same string resource and use the fixed room id, so the room and the event agree on id
 * and name. createServerEvent puts a new JsonContent into a ServerEvents record twice, once as the
 * object and once as its string, keyed by the DataManager's partition key.
 */
package vn.lordarel.cashiers.data.model

import android.content.Context
import java.util.Date
import java.util.UUID
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone

class Shop {
    companion object {
        const val SHOP_ROOM_ID_DEFAULT = 1

        fun createRoomDefault(context: Context): Room {
            val roomName = context.getString(R.string.don_hang)
            return createRoom(SHOP_ROOM_ID_DEFAULT, roomName)
        }
        fun createServerEventDefault(context: Context, dataManager: DataManager): ServerEvents {
            val roomName = context.getString(R.string.don_hang)
            return createServerEvent(dataManager, SHOP_ROOM_ID_DEFAULT, roomName)
        }
        fun createRoom(id: Int, name: String): Room {
            return Room(id, name)
        }
        fun createServerEvent(dataManager: DataManager, roomId: Int, roomName: String): ServerEvents {
            // A new random channel on each call, so two events for the same room differ in
            // channel.
            val channel = UUID.randomUUID().toString()
            val detail = Detail.A.title
            val jsonContent = JsonContent(
                channel,
                roomId = roomId,
                roomName = roomName,
                pos = detail
            )
            return ServerEvents(
                roomId,
                detail,
                jsonContentString = jsonContent.toString(),
                partitionKey = dataManager.partitionKey,
                rowKey = "${roomId}_${detail}",
                timestamp = Date().convertToStringTimestampFormat().toString(),
                eTag = "W/\"datetime'" + Date().convertToTimeZone() + "'\"",
                jsonContent = jsonContent,
                roomName = roomName
            )
        }
    }
}
