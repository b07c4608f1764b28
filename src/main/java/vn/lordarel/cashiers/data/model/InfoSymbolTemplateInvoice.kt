package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * An e-invoice template or serial symbol the provider offers.
 */
data class InfoSymbolTemplateInvoice(
    @SerializedName("code") var code: String = "",
    @SerializedName("name") var name: String = ""
)
