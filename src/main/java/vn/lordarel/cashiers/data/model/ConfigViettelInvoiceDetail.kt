/*
 * Holds an invoice account's login, tax code and cash-register pattern and serial, which Gson maps
 * to and from JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys patternCashRegister and serialCashRegister map to patternBatch and serialBatch.
 */
data class ConfigViettelInvoiceDetail(
    @SerializedName("username") var username : String = "",
    @SerializedName("password") var password : String = "",
    @SerializedName("taxCode") var taxCode : String = "",
    @SerializedName("patternCashRegister") var patternBatch : String = "",
    @SerializedName("serialCashRegister") var serialBatch : String = ""
)
