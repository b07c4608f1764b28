/*
 * Pairs a branch id and a provider code with that provider's invoice settings for Gson JSON
 * mapping.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * A JSON null for config leaves it null; an absent key keeps the empty default.
 */
data class ConfigVnPayInvoice(
    @SerializedName("branchId") var branchId : Int = 0,
    @SerializedName("providerCode") var providerCode : String = "",
    @SerializedName("config") var config : ConfigVnPayInvoiceDetail? = ConfigVnPayInvoiceDetail()
)
