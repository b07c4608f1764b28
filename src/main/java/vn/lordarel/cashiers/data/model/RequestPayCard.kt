/*
 * Carries a card payment request's amount, currency, merchant and reference fields under
 * snake_case JSON names, and renders it as JSON through toString.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * additionalData and message are nullable but default to empty strings; every other field is a
 * non-null String, so amount must be passed as text.
 */
data class RequestPayCard(
    @Expose
    @SerializedName("additional_data")
    val additionalData: String? = "",

    @Expose
    @SerializedName("amount")
    var amount: String = "",

    @Expose
    @SerializedName("ccy")
    var ccy: String = CCY_VND,

    @Expose
    @SerializedName("mcc")
    val mcc: String = "",

    @Expose
    @SerializedName("bill_number")
    val billNumber: String = "",

    @Expose
    @SerializedName("reference_id")
    val referenceId: String = "",

    @Expose
    @SerializedName("message")
    val message: String? = "",

    @Expose
    @SerializedName("language")
    val language: String = "vi"
) : Serializable {

    companion object {
        const val CCY_VND = "704"
        const val CCY_USD = "840"

        const val VNPAY_POS_PACKAGE = "com.brarador.Pos"
        const val VNPAY_POS_ACTIVITY = "com.brarador.Pos.activities.main.MainActivity"
    }

    override fun toString(): String {
        // Gson writes every field here as well, ignoring @Expose, and drops a null additionalData
        // or message from the output.
        return GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this).toString()
    }
}
