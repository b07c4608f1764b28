/*
 * Holds an invoice account's login with its cash-register pattern and serial, each mapped by Gson
 * to a same-named JSON key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every property has a default, a no-arg constructor exists, so keys missing from the JSON
 * stay empty strings.
 */
data class ConfigVnPayInvoiceDetail (
    @SerializedName("username") var username : String = "",
    @SerializedName("password") var password : String = "",
    @SerializedName("patternCashRegister") var patternCashRegister : String = "",
    @SerializedName("serialCashRegister") var serialCashRegister : String = ""
)
