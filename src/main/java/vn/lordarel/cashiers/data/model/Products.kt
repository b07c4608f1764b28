/*
 * Holds the Product list that Gson reads from the Data key, along with the LatestSync string.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Products(
        @Expose @SerializedName("LatestSync")
        val latestSync: String,
        @Expose @SerializedName("Data")
        val data: List<Product>)
