package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One right of a user role.
 */
data class DataPrivileges(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("Key") @Expose var key: String = "",
    @SerializedName("Value") @Expose var value: Boolean = false
)
