package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The header of a return as the server saves it.
 */
data class ResultReturnProductUpdate(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Description") @Expose var description: String = "",
    @SerializedName("Discount") @Expose var discount: Double = 0.0,
    @SerializedName("DiscountRatio") @Expose var discountRatio: Double = 0.0,
    @SerializedName("Partner") @Expose var partner: PartnerOnline? = null,
    @SerializedName("PartnerId") @Expose var partnerId: Int? = null,
    @SerializedName("ReturnDate") @Expose var returnDate: String = "",
    @SerializedName("AccountId") @Expose var accountId: Int? = null,
    @SerializedName("Status") @Expose var status: Int = 0,
    @SerializedName("Total") @Expose var total: Double = 0.0,
    @SerializedName("TotalPayment") @Expose var totalPayment: Double = 0.0,
    @SerializedName("ReturnDetails") @Expose var returnDetails: List<ReturnDetail> = listOf()
) : Serializable
