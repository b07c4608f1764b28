/*
 * Describes moving an order from one room position to another, serialized to JSON through
 * toString.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangeTable(

    @Expose
    @SerializedName("FromPos")
    var fromPos : String = "A",

    @Expose
    @SerializedName("FromRoomId")
    var fromRoomId : Int = 0,

    @Expose
    @SerializedName("ToPos")
    var toPos : String = "A",

    @Expose
    @SerializedName("ToRoomId")
    var toRoomId : Int = 0,

    @Expose
    @SerializedName("CreatedBy")
    var createdBy : Int = 0,
) {
    /**
     * Computed once at construction, so later changes to fromRoomId or fromPos leave it stale;
     * room 12 at "A" gives "12_A".
     */
    val key : String = fromRoomId.toString() + "_" + fromPos

    override fun toString(): String {
        val gson = GsonBuilder().create()

        return gson.toJson(this).toString()
    }
}
