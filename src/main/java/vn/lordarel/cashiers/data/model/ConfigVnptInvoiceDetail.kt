package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Accounts and invoice pattern/serial of the VNPT e-invoice service.
 */
data class ConfigVnptInvoiceDetail(
    @SerializedName("linkApi") var linkApi: String = "",
    @SerializedName("username") var username: String = "",
    @SerializedName("password") var password: String = "",
    @SerializedName("account") var account: String = "",
    @SerializedName("acPass") var acPass: String = "",
    @SerializedName("taxCode") var taxCode: String = "",
    @SerializedName("patternCashRegister") var patternBatch: String = "",
    @SerializedName("serialCashRegister") var serialBatch: String = ""
)
