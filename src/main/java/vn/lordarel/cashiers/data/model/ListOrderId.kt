package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the JSON "ListOrder" array, defaulting to an empty list when the key is missing.
 */
data class ListOrderId(
    @SerializedName("ListOrder")
    var listOrder: List<BranchAndOrderId> = listOf()
)
