/*
 * Maps a JSON object with __count, results and Timestamp keys to a list of SupplierResult items
 * and its metadata.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class Suppliers(

    @SerializedName("__count")
    var count: Int = 0,
    @SerializedName("results")
    var supplierResult: List<SupplierResult> = ArrayList(),
    @SerializedName("Timestamp")
    var timestamp: String = ""
)
