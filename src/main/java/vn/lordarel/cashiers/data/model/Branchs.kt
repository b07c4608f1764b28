/*
 * Gson model of a branch list response: the total under __count, the Branch items under results
 * and a timestamp, with toString rendering it back to JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Branchs(@SerializedName("__count") @Expose var count: Int = 0,
                   @SerializedName("results") @Expose var results: List<Branch> = emptyList(),
                   @SerializedName("Timestamp") @Expose var timestamp: String = "")
{
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }
}
