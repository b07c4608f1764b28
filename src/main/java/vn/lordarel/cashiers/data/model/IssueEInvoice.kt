/*
 * Pairs a branch id with a list of integer order ids, serialized as branchId and listOrderId.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class IssueEInvoice(
    @SerializedName("branchId")
    var branchId: Int = 0,
    @SerializedName("listOrderId")
    var listOrderId: List<Int> = emptyList(),
)
