/*
 * Holds counts of failed and successful invoice syncs read from the TotalFailed and TotalSuccess
 * keys; toString returns the object serialized by Gson.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SyncElectronicInvoiceResult(
        @SerializedName("TotalFailed")
        var totalFailed: Int = 0,
        @SerializedName("TotalSuccess")
        var totalSuccess: Int = 0
) : Serializable {
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
