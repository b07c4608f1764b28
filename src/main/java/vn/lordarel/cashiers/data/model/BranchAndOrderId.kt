/*
 * Gson-mapped pair of an order Id and its BranchId.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class BranchAndOrderId(
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("BranchId")
    var branchId: Int = 0
)
