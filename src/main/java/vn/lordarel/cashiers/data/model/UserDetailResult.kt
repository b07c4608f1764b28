/*
 * Wraps a list of UserDetail records with the total reported under "__count" and a timestamp.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class UserDetailResult(
        @SerializedName("__count")
        val count: Int = 0,
        @SerializedName("results")
        val results: List<UserDetail> = listOf(),
        @SerializedName("Timestamp")
        val timestamp: String = ""
)
