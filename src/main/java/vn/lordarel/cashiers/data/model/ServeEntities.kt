/*
 * ServeEntities is one ordered item, read and written through the server's capitalised JSON names.
 * The nullable fields (code, description, topping, itemLineId, printer, isPrinted) may be absent.
 * The other fields default to 0, "" or false when the JSON leaves them out, so a room, waiter or
 * product id of 0 can mean the sender gave none.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One item sent from an order device to the cashier: what was ordered (or returned, with a
 * negative quantity), for which table and by whom.
 */
data class ServeEntities(
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("Code") @Expose var code: String? = null,
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("IsLargeUnit") @Expose var isLargeUnit: Boolean = false,
    @SerializedName("Description") @Expose var description: String? = null,
    @SerializedName("Topping") @Expose var topping: String? = null,
    @SerializedName("TotalTopping") @Expose var totalTopping: Double = 0.0,
    @SerializedName("ItemLineId") @Expose var itemLineId: String? = null,
    @SerializedName("Printer") @Expose var printer: String? = null,
    @SerializedName("RoomId") @Expose var roomId: Int = 0,
    @SerializedName("RoomName") @Expose var roomName: String = "",
    @SerializedName("Pos") @Expose var pos: String = "",
    @SerializedName("WaiterId") @Expose var waiterId: Int = 0,
    @SerializedName("IsPrinted") @Expose var isPrinted: Boolean? = null
) : Serializable {
    /**
     * Writes the item as JSON through a new default Gson, using the serialized names; Gson leaves
     * out fields whose value is null.
     */
    override fun toString(): String = GsonBuilder().create().toJson(this)
}
