/*
 * A page of return history as the server sends it: the count under "__count", the returned items
 * and a timestamp.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HistoryReturnProduct(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<HistoryResult> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable
