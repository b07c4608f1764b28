/*
 * Holds one booking as Gson reads or writes it as JSON. Each capitalised JSON key maps to a Kotlin
 * property with an empty, zero or null default.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implementing Serializable lets a booking pass through Java serialization, which succeeds only if
 * the Partner and Product values it holds are serializable too.
 */
data class Booking(

    @SerializedName("StartDate")
    @Expose
    var startDate: String = "",

    @SerializedName("EndDate")
    @Expose
    var endDate: String = "",

    @SerializedName("Title")
    @Expose
    var title: String = "",

    @SerializedName("Partner")
    @Expose
    var partner: Partner? = null,

    @SerializedName("NumberOfGuests")
    @Expose
    var numberOfGuests: Int = 0,

    @SerializedName("OrderDetails")
    @Expose
    var orderDetails: List<Product> = listOf(),

    @SerializedName("RoomId")
    @Expose
    var roomId: List<Int> = listOf(),

    @SerializedName("RoomName")
    @Expose
    var roomName: List<String> = listOf()

) : Serializable
