/*
 * Holds the e-invoice details for one order as a Gson-mapped model. Every field has a default, so
 * JSON keys that are missing keep those defaults.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * The fields stay nullable, so an explicit JSON null still replaces the empty default.
 */
data class EInvoiceInfo(
        @SerializedName("orderId")
        var orderId: Int = 0,
        @SerializedName("searchUrl")
        var searchUrl: String? = "",
        @SerializedName("searchKey")
        var searchKey: String? = "",
        @SerializedName("invoiceNumber")
        var invoiceNumber: String? = "",
        @SerializedName("pattern")
        var pattern: String? = "",
        @SerializedName("serial")
        var serial: String? = "",
        @SerializedName("maCQT")
        var maCQT: String? = "",
        @SerializedName("invoice")
        var invoice: Invoice? = Invoice(),
        @SerializedName("rawData")
        var rawData: String? = ""
)
