/*
 * Gson-mapped pair of strings read from the "H" and "M" keys, both empty by default, plus a
 * "ShowNotify" constant.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignalRResponse(
        @Expose
        @SerializedName("H")
        var h: String = "",

        @Expose
        @SerializedName("M")
        var m: String = ""
) {
    companion object {
        const val TYPE_NOTIFY = "ShowNotify"
    }
}
