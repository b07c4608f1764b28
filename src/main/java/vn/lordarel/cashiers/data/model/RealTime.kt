package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A batch of changed orders pushed by the real-time channel: the arguments ("A") of the hub message.
 */
data class RealTime(
    @SerializedName("A") @Expose var serverEventList: List<ServerEvents> = emptyList()
) {
    /** True when the batch holds an order with content to apply. */
    fun checkUpdateRealTime(): Boolean =
        serverEventList.any { it.roomId > 0 && it.jsonContentString.isNotEmpty() }

    override fun toString(): String = GsonBuilder().create().toJson(this)
}
