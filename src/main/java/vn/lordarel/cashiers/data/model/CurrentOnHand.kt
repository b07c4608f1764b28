package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Stock and cost of one product at the current branch.
 */
data class CurrentOnHand(
    @SerializedName("Id") @Expose var id: Int? = null,
    @SerializedName("ProductId") @Expose var productId: Int = 0,
    @SerializedName("BranchId") @Expose var branchId: Int = 0,
    @SerializedName("ModifiedDate") @Expose var modifiedDate: String? = null,
    @SerializedName("RetailerId") @Expose var retailerId: Int = 0,
    @SerializedName("CreatedBy") @Expose var createdBy: Int = 0,
    @SerializedName("ModifiedBy") @Expose var modifiedBy: Int = 0,
    @SerializedName("OnHand") @Expose var onHand: Double = 0.0,
    @SerializedName("Cost") @Expose var cost: Double = 0.0,
    @SerializedName("LatestPurchasePrice") @Expose var latestPurchasePrice: Double = 0.0,
    @SerializedName("MinQuantity") @Expose var minQuantity: Double = 0.0,
    @SerializedName("MaxQuantity") @Expose var maxQuantity: Double = 0.0
) : Serializable
