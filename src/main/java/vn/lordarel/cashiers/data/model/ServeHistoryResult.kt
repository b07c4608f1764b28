package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ServeHistoryResult(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<ServeHistory> = mutableListOf(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
) : Serializable {

    /** The same page with its rows replaced (e.g. with group headers put between them). */
    fun cloneToServeHistoryAny(results: MutableList<Any>): ServeHistoryAny = ServeHistoryAny(count, results, timestamp)
}
