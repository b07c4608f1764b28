package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One setting sent to the server as a key and its new value.
 */
data class SendInformationQRCode(
    @SerializedName("Key") @Expose var key: String = "",
    @SerializedName("Value") @Expose var value: Any? = null
) {
    override fun toString(): String = GsonBuilder().create().toJson(this)
}
