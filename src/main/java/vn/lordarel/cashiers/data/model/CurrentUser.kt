/*
 * Holds a user account linked to a retailer by retailerId, mapped to JSON keys through
 * SerializedName and round-tripped as JSON by toString and convertStringToObject.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class CurrentUser(
                       @Expose @SerializedName("Id") var id: Int = 0,
                       @Expose @SerializedName("RetailerId") var retailerId: Int = 0,
                       @Expose @SerializedName("UserName") var userName: String = "",
                       @Expose @SerializedName("Name") var name: String = "",
                       @Expose @SerializedName("IsActive") var isActive: Boolean = false,
                       @Expose @SerializedName("IsAdmin") var isAdmin: Boolean = false,
                       @Expose @SerializedName("AdminGroup") var adminGroup: Int = 0
)
{
    override fun toString() = GsonBuilder().create().toJson(this).toString()
    companion object {
        fun convertStringToObject(content: String):CurrentUser{
            // Keys absent from the input keep the constructor defaults, so a missing IsActive or
            // IsAdmin reads as false and a missing Id as 0.
            return GsonBuilder().create().fromJson<Any>(content, object : TypeToken<CurrentUser>() {}.type) as CurrentUser
        }
    }
}
