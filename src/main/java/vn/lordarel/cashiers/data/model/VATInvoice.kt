/*
 * Holds one VAT invoice record as Gson reads and writes it under capitalized JSON keys; the dates,
 * the key and the data payload stay raw strings, and the channel and status stay plain ints.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property has a default, so the class can be built with no arguments, and the Serializable
 * marker lets it go through Java object serialization.
 */
data class VATInvoice(
        @SerializedName("Id") var id: Int = 0,
        @SerializedName("OrderId") var orderId: Int = 0,
        @SerializedName("Key_Rec") var keyRec: String = "",
        @SerializedName("SignedDate")var signedDate: String = "",
        @SerializedName("Data")var data: String = "",
        @SerializedName("BranchId")var branchId: Int = 0,
        @SerializedName("RetailerId")var retailerId: Int = 0,
        @SerializedName("CreatedDate")var createdDate: String = "",
        @SerializedName("CreatedBy")var createdBy: Int = 0,
        @SerializedName("InvoiceChannel")var invoiceChannel: Int = 0,
        @SerializedName("Status")var status: Int = 0,
        @SerializedName("ModifiedBy")var modifiedBy: Int = 0,
        @SerializedName("ModifiedDate")var modifiedDate: String = "",
        @SerializedName("ErrorMessage")var errorMessage: String = ""
) : Serializable
