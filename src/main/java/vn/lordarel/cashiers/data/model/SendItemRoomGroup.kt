/*
 * Describes a room group's id, type, discount, discount ratio and name, and toString renders it as
 * JSON under the capitalised keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendItemRoomGroup(

    @SerializedName("Id")
    @Expose
    var id: Int = 0,
    @SerializedName("Type")
    @Expose
    var type: Any? = null,
    @SerializedName("Discount")
    @Expose
    var discount: Int = 0,
    @SerializedName("DiscountRatio")
    @Expose
    var discountRatio: Int = 0,
    @SerializedName("Name")
    @Expose
    var name: String = ""
) {
    /**
     * Because type is declared Any, Gson writes it by the runtime class of its value and leaves it
     * out while it is null.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
