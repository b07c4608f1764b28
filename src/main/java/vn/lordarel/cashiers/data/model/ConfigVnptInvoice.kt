/*
 * Wraps a branch id and a provider code around this provider's detail settings for Gson JSON
 * mapping.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Starts with branchId 0, an empty provider code and a fresh empty config until JSON fills them.
 */
data class ConfigVnptInvoice(
    @SerializedName("branchId") var branchId : Int = 0,
    @SerializedName("providerCode") var providerCode : String = "",
    @SerializedName("config") var config : ConfigVnptInvoiceDetail? = ConfigVnptInvoiceDetail()
)
