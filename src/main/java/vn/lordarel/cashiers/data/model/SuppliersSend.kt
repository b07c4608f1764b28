/*
 * Carries a supplier partner with its debt and compare-debt amounts under the capitalised JSON
 * keys Gson maps, and toString renders the whole object through Gson.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SuppliersSend(
        @SerializedName("CompareDebt")
        val compareDebt: Double = 0.0,
        @SerializedName("Debt")
        val debt: Double = 0.0,
        @SerializedName("Partner")
        val partnerSend: SupplierSend = SupplierSend()
) : Serializable {
        override fun toString(): String {
                return GsonBuilder().create().toJson(this).toString()
        }
}
