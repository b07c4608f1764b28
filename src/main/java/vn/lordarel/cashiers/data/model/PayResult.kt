package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The server's answer to a payment: the order code and id, the QR code to show for QR payments,
 * and the paid order itself. status is true once the payment is confirmed.
 */
data class PayResult(
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Id") @Expose var id: Long = 0,
    @SerializedName("OrderId") @Expose var orderId: String? = null,
    @SerializedName("QRCode") @Expose var qrCode: String = "",
    @SerializedName("Status") @Expose var status: Boolean = false,
    @SerializedName("JsonContent") @Expose var jsonContent: JsonContent? = null
) : Serializable {

    /** Whether the QR code may be printed with the bill. */
    @Transient var qrCodeAvailable: Boolean = true

    /** A result for an order paid on this device, before the server has answered. */
    constructor(jsonContent: JsonContent) : this(code = jsonContent.code ?: "", jsonContent = jsonContent)

    override fun toString(): String = GsonBuilder().create().toJson(this)
}
