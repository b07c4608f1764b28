/*
 * Gson model for a list response: the "__count" value lands in id, next to the TreeViewFullData
 * results and the Timestamp string.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResultFullDataObject(
        @SerializedName("__count")
        @Expose()
        var id: Int=0,
        @SerializedName("results")
        @Expose()
        var results: List<TreeViewFullData> = listOf(),
        @SerializedName("Timestamp")
        @Expose()
        var timestamp: String=""
)
