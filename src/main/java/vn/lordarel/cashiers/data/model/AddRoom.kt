/*
 * Request data for adding a room, mapped to JSON keys through @SerializedName, whose toString
 * renders the object as JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddRoom(
    @Expose
    @SerializedName("Name")var name: String,
    @Expose
    @SerializedName("RoomGroupId")var roomGroupId: Int?,
    @Expose
    @SerializedName("Printer")var printer: String? = null,
    @Expose
    @SerializedName("Position")var position: Int,
    @Expose
    @SerializedName("Description")var description: String,
    @Expose
    @SerializedName("ProductId")var productId: Int?,
    @Expose
    @SerializedName("Config")var config: String = ""
) {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
