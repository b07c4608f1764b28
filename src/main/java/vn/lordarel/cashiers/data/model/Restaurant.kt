/*
 * Builds the default room and the server event records for a room and position. createServerEvent
 * first replaces an unknown position with Detail.A's title. From that and the current time it
 * derives the row key, timestamp and weak ETag, while the default helpers supply room id 1 and the
 * localised label.
 */
package vn.lordarel.cashiers.data.model

import android.content.Context
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import java.util.Date
import java.util.UUID

class Restaurant {

    companion object {
        fun createRoomDefault(context: Context): Room {
            val name = context.getString(R.string.don_hang)
            return createRoom(SHOP_ROOM_ID_DEFAULT, name)
        }

        fun createServerEventDefault(context: Context, dataManager: DataManager): ServerEvents {
            val name = context.getString(R.string.don_hang)
            return createServerEvent(dataManager, SHOP_ROOM_ID_DEFAULT, name, Detail.A.title)
        }

        fun createRoom(id: Int, name: String): Room {
            return Room(
                    id = id,
                    name = name)
        }

        fun createServerEvent(dataManager: DataManager, roomId: Int, roomName: String, position: String): ServerEvents {
            var tempPosition = position
            // Any position that is not a Detail title falls back to Detail.A's title, so the
            // position and row key use a known title.
            if (!Detail.values().map { it.title }.contains(position)) {
                tempPosition = Detail.A.title
            }
            // Despite the name, this is a random UUID, so each call yields a distinct content id
            // even for the same room and position.
            var createdTime = UUID.randomUUID().toString()
            val jsonContent = JsonContent(
                id = createdTime,
                roomId = roomId,
                roomName = roomName,
                pos = tempPosition
            )

            val jsonContentString = jsonContent.toString()


            val partitionKey = dataManager.partitionKey
            // With roomId 3 and position title p, the row key becomes "3_p".
            val rowKey = "${roomId}_$tempPosition"
            // The ETag and timestamp each read their own Date(), so the two may differ slightly.
            val timeStampCreate = "W/\"datetime'${convertToTimeZone(Date())}'\""
            return ServerEvents(
                roomId = roomId,
                position = tempPosition,
                jsonContentString = jsonContentString,
                partitionKey = partitionKey,
                rowKey = rowKey,
                timestamp = convertToStringTimestampFormat(Date()).toString(),
                eTag = timeStampCreate,
                jsonContent = jsonContent,
                roomName = roomName
            )
        }


        const val SHOP_ROOM_ID_DEFAULT = 1
    }
}
