/*
 * Describes an electronic invoice sync request for one branch between start and end strings, with
 * isSelect true by default; toString returns its Gson JSON form.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SyncElectronicInvoice(
        @SerializedName("branchId")
        var branchId: Int = 0,
        @SerializedName("end")
        var end: String = "",
        @SerializedName("start")
        var start: String = "",
        @SerializedName("isSelect")
        var isSelect : Boolean = true
) : Serializable {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
