package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the purchase-order save request.
 */
data class InsertOrUpdateOrderStock(
    @SerializedName("IsDraft") @Expose var isDraft: Boolean = false,
    @SerializedName("PurchaseOrder") @Expose var purchaseOrder: PurchaseOrderOrderStock = PurchaseOrderOrderStock()
)
