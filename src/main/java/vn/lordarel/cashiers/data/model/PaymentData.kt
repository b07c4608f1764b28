package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

import java.util.UUID

/**
 * One payment sent to the server (or kept offline until it can be sent): the order, how it is
 * paid and the merchant data for QR payments.
 */
data class PaymentData(
    @SerializedName("Order") @Expose var order: JsonContent? = null,
    @SerializedName("PaymentType") @Expose var paymentType: Int = 0,
    @SerializedName("Duplicate") @Expose var duplicate: String = "",
    @SerializedName("IsQrPay") @Expose var isQrPay: Boolean = false,
    @SerializedName("QrCodeEnable") @Expose var qrCodeEnable: Boolean = false,
    @SerializedName("MerchantCode") @Expose var merchantCode: String? = null,
    @SerializedName("MerchantName") @Expose var merchantName: String? = null,
    @SerializedName("MerchantKey") @Expose var merchantKey: String? = null,
    @SerializedName("IsEnableZaloPhone") @Expose var isEnableZaloPhone: Boolean = false,
    @SerializedName("ZaloPhone") @Expose var zaloPhone: String? = null,
    @SerializedName("ZaloName") @Expose var zaloName: String? = null,
    @SerializedName("Id") @Expose var id: String = UUID.randomUUID().toString()
) : Serializable {

    /** False keeps the purchase date the order already holds. */
    @SerializedName("DontSetTime") @Expose var dontSetTime: Boolean = true

    /** Accounts 978 and 6468 are paid by scanning a barcode. */
    fun checkIsBarcode(): Boolean = order?.accountId == 978 || order?.accountId == 6468

    /** The order's purchase date in local time, or "" when it has none. */
    fun getCreatedDateDisplay(): String = ModelFormat.dateTime(order?.purchaseDate)

    /** The order's total with thousands grouped. */
    fun getCreateSumPriceDisplay(): String = ModelFormat.number(order?.total ?: 0.0)

    override fun toString(): String = GsonBuilder().create().toJson(this)
}
