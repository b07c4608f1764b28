package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the inventory-count save request.
 */
data class InsertOrUpdateInventory(
    @SerializedName("InventoryCount") @Expose var inventoryCount: InventoryCount = InventoryCount()
)
