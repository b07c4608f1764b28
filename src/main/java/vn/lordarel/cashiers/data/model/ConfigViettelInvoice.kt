package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * The Viettel e-invoice setting of one branch; branch -1 applies to every branch.
 */
data class ConfigViettelInvoice(
    @SerializedName("branchId") var branchId: Int = 0,
    @SerializedName("providerCode") var providerCode: String = "",
    @SerializedName("config") var config: ConfigViettelInvoiceDetail? = ConfigViettelInvoiceDetail()
)
