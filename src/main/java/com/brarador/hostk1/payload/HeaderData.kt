/*
 * Gson payload of nullable header and data strings; either key may be absent.
 */
package com.brarador.hostk1.payload

import com.google.gson.annotations.SerializedName

data class HeaderData(
    @SerializedName("header")
    val header: String?,
    @SerializedName("data")
    val data: String?,
)
