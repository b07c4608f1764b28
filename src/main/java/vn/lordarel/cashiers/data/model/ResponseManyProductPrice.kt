/*
 * Wraps a list of PriceList entries, empty by default, and prints itself as JSON through a new
 * Gson instance.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseManyProductPrice(
    @Expose
    @SerializedName("PriceList")
    var priceList: List<PriceList> = listOf()
) {

    override fun toString(): String = GsonBuilder()
        .create()
        .toJson(this)
        .toString()
}
