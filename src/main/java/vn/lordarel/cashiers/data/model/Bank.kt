/*
 * Describes one bank as Gson decodes it from capitalized keys. Flags such as isTransfer, support
 * and transferSupported arrive as Int values, not Boolean.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * isSelect has no SerializedName, so Gson reads and writes it under its own field name.
 */
data class Bank(
    @SerializedName("Bin")
    var bin: String = "",
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("IsTransfer")
    var isTransfer: Int = 0,
    @SerializedName("Logo")
    var logo: String = "",
    @SerializedName("LookupSupported")
    var lookupSupported: Int = 0,
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("ShortName")
    var shortName: String = "",
    @SerializedName("Support")
    var support: Int = 0,
    @SerializedName("TransferSupported")
    var transferSupported: Int = 0,
    var isSelect: Boolean = false,
)
