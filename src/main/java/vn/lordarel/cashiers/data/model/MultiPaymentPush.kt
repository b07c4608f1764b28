/*
 * Holds a list of order ids and writes it as JSON under the key OrderIds, e.g. listOf(1L, 2L)
 * gives {"OrderIds":[1,2]}.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultiPaymentPush(
        @SerializedName("OrderIds")
        @Expose
        var orderIds: List<Long>) {

    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
