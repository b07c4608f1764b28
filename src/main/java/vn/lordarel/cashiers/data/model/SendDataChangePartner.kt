/*
 * Carries a price book id and product ids, and toString renders them as JSON under the pricebookId
 * and ProductIds keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SendDataChangePartner(

    @SerializedName("pricebookId")
    @Expose
    val pricebookId: Int = 0,
    @SerializedName("ProductIds")
    @Expose
    val productIds: List<Int> = emptyList()
) {

    /**
     * Each call builds a new Gson, and an empty productIds is written as an empty array.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
