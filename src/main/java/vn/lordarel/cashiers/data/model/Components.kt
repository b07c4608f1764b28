package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Components(
    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var results: MutableList<ComponentsDetail> = mutableListOf()
) : Serializable {
    /** Keeps the count in step with the parts held. */
    fun updateCount() {
        count = results.size
    }
}
