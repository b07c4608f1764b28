/*
 * Gson payload of nullable data and bill strings under matching JSON keys.
 */
package com.brarador.hostk1.payload

import com.google.gson.annotations.SerializedName

data class BillData(
    @SerializedName("data")
    val data: String?,
    @SerializedName("bill")
    val bill: String?,
)
