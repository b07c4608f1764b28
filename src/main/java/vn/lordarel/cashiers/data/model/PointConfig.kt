/*
 * Holds a retailer's point settings as a Gson-mapped data class that round-trips through JSON
 * text: toString writes it out and convertFromString reads it back. The plain GsonBuilder used
 * here doesn't require @Expose, so every field is written and read by its SerializedName key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class PointConfig(
    @Expose
    @SerializedName("Id")
    var id: Int = 0,
    @Expose
    @SerializedName("CreatedBy")
    var createdBy: Int = 0,
    @Expose
    @SerializedName("CreatedDate")
    var createdDate: String = "",
    @Expose
    @SerializedName("ModifiedBy")
    var modifiedBy: Int = 0,
    @Expose
    @SerializedName("ModifiedDate")
    var modifiedDate: String = "",
    @Expose
    @SerializedName("RetailerId")
    var retailerId: Int = 0,
    @Expose
    @SerializedName("ValueToPoint")
    var valueToPoint: Double = 0.0,
    @Expose
    @SerializedName("PointToValue")
    var pointToValue: Float = 0f,
    @Expose
    @SerializedName("ExcludeOrderDiscount")
    var excludeOrderDiscount: Boolean = false,
    @Expose
    @SerializedName("ExcludeProductDiscount")
    var excludeProductDiscount: Boolean = false
) {

    companion object {
        fun convertFromString(string: String): PointConfig {
            // An empty string skips Gson and gives a default config, with zero ids and rates,
            // empty dates and both exclude flags false.
            return if (string.isEmpty()) {
                PointConfig()
            } else {
                val gson = GsonBuilder().create()
                val orderType =
                    object : TypeToken<PointConfig>() {}.type
                // Non-empty text that isn't valid JSON makes Gson throw instead of falling back to
                // defaults.
                val order: PointConfig = gson.fromJson(string, orderType)
                order
            }
        }
    }

    /**
     * Interpolating or logging a config therefore yields its JSON, the same text convertFromString
     * accepts.
     */
    override fun toString() = GsonBuilder().create().toJson(this).toString()
}
