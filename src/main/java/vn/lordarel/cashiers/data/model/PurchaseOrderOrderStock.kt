package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A purchase order as the server saves it.
 */
data class PurchaseOrderOrderStock(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("AccountId") @Expose var accountId: Int? = null,
    @SerializedName("BranchId") @Expose var branchId: Int = 0,
    @SerializedName("RetailerId") @Expose var retailerId: Int = 0,
    @SerializedName("CreatedBy") @Expose var createdBy: Int = 0,
    @SerializedName("CreatedDate") @Expose var createdDate: String = "",
    @SerializedName("ModifiedDate") @Expose var modifiedDate: String = "",
    @SerializedName("DocumentDate") @Expose var documentDate: String? = "",
    @SerializedName("DeliveryDate") @Expose var deliveryDate: String? = null,
    @SerializedName("Description") @Expose var description: String = "",
    @SerializedName("Discount") @Expose var discount: Double = 0.0,
    @SerializedName("Partner") @Expose var partner: PartnerPurchaseDetail? = null,
    @SerializedName("PartnerId") @Expose var partnerId: Int? = null,
    @SerializedName("PurchaseOrderDetails") @Expose var purchaseOrderDetails: MutableList<PurchaseOrderDetail> = mutableListOf(),
    @SerializedName("Status") @Expose var status: Int = 0,
    @SerializedName("Total") @Expose var total: Double = 0.0,
    @SerializedName("TotalPayment") @Expose var totalPayment: Double = 0.0,
    @SerializedName("VAT") @Expose var vat: Double = 0.0,
    @SerializedName("CalculateCogs") @Expose var calculateCogs: Double = 0.0,
    @SerializedName("TotalAmount") @Expose var totalAmount: Double = 0.0
) : Serializable
