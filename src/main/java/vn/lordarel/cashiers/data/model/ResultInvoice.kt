/*
 * ResultInvoice is one invoice in the list of invoices that can be returned, read by Gson from the
 * server's JSON names, with the customer as an optional nested partner.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An invoice that goods may be returned against.
 */
data class ResultInvoice(
    @SerializedName("Id") @Expose private val id: Long = 0,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Status") @Expose var status: Int = 0,
    @SerializedName("Total") @Expose var total: Double = 0.0,
    @SerializedName("CreatedDate") @Expose var createdDate: String = "",
    @SerializedName("PartnerId") @Expose var partnerId: Int? = null,
    @SerializedName("Partner") @Expose var partner: PartnerOnline? = null
) : Serializable {
    /**
     * The id is a private val, so this getter is the only way to read it.
     */
    fun getId(): Long = id
}
