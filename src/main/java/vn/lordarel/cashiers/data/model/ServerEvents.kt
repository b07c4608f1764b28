package vn.lordarel.cashiers.data.model

import android.util.Base64
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * The open order of one table position, as the shop's devices share it: the order travels as
 * JSON text (jsonContentString, base64 when compress is set) and is held parsed in jsonContent.
 * version grows by one with every change; rowKey is "roomId_position".
 */
data class ServerEvents(
    @SerializedName("RoomId") @Expose var roomId: Int = 0,
    @SerializedName("Position") @Expose var position: String = "",
    @SerializedName("Version") @Expose var version: Int = 0,
    @SerializedName("JsonContent") @Expose var jsonContentString: String = "",
    @SerializedName("PartitionKey") @Expose var partitionKey: String? = null,
    @SerializedName("RowKey") @Expose var rowKey: String = "",
    @SerializedName("Timestamp") @Expose var timestamp: String? = null,
    @SerializedName("ETag") @Expose var eTag: String? = null,
    @SerializedName("Compress") @Expose var compress: Boolean = false,
    @Transient var jsonContent: JsonContent = JsonContent(),
    @SerializedName("RoomName") @Expose var roomName: String = "",
    /** Set while the order waits for the server to take it. */
    @Transient var isSending: Boolean = false
) : Serializable {

    @SerializedName("CheckinDate") @Expose var checkinDate: String? = null
    @SerializedName("CheckoutDate") @Expose var checkoutDate: String? = null
    /** The booking the table was opened for, as JSON, when it was opened from one. */
    @SerializedName("Booking") @Expose var bookingContent: String? = null
    /** The lines the self-order kiosk has sent to the cashier for this order, in sending order. */
    @Transient var sendData: MutableList<Product> = mutableListOf()

    /** Java deserialization skips transient initializers; give the non-null ones their defaults. */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        jsonContent = JsonContent()
        sendData = mutableListOf()
    }

    /** Numbers the sent lines 1, 2, 3... in the order they were sent. */
    fun assignIndex() {
        sendData.forEachIndexed { i, product -> product.index = i + 1 }
    }

    /** The table of this order, for the screens that open a table. */
    val roomObject: Room
        get() = Room(roomId, roomName)

    fun getBooking(): Booking? {
        val content = bookingContent
        if (content.isNullOrEmpty()) return null
        return try {
            GsonBuilder().create().fromJson<Booking>(content, object : TypeToken<Booking>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The order of this event: the parsed jsonContent, read again from jsonContentString when it
     * was never parsed. A compressed (base64) text is kept decoded from then on, since the screens
     * write the order back as plain text. Null when the event holds no order at all.
     */
    fun getJsonContentWrapper(requester: Any?): JsonContent? {
        if (jsonContent.id != null || jsonContent != JsonContent()) return jsonContent
        if (jsonContentString.isEmpty()) return null
        val text = if (compress) String(Base64.decode(jsonContentString, Base64.DEFAULT)) else jsonContentString
        return JsonContent.convertStringToObject(text)?.also { jsonContent = it; jsonContentString = text; compress = false }
    }

    override fun toString(): String = GsonBuilder().create().toJson(this)
}
