/*
 * Holds one product return as mapped from JSON by Gson, with each field bound to its key through
 * SerializedName, and is Serializable so a whole instance, including its partner and detail lines,
 * can be serialized together. The update conversion copies only the code, description, discount
 * values, id, partner, return date, account, status and totals, leaving out branch, order,
 * retailer, audit fields and return details. It drops the partner object unless partnerId is
 * non-null and non-zero, and turns a zero partnerId into null.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so the class can be created with no arguments.
 */
data class ResultReturnProduct(
    @SerializedName("AccountId")
    var accountId: Int? = null ,
    @SerializedName("BranchId")
    var branchId: Int = 0,
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("CreatedBy")
    var createdBy: Int  = 0,
    @SerializedName("CreatedDate")
    var createdDate: String = "",
    @SerializedName("Description")
    var description: String = "",
    @SerializedName("Discount")
    var discount: Double = 0.0,
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("ModifiedBy")
    var modifiedBy: Double = 0.0,
    @SerializedName("ModifiedDate")
    var modifiedDate: String = "",
    @SerializedName("OrderId")
    var orderId: Int  = 0,
    @SerializedName("Partner")
    var partner: PartnerOnline? = null,
    @SerializedName("PartnerId")
    var partnerId: Int? = null,
    @SerializedName("RetailerId")
    var retailerId: Int = 0,
    @SerializedName("ReturnDate")
    var returnDate: String = "",
    @SerializedName("ReturnDetails")
    var returnDetails: MutableList<ResultReturnProductDetail> = arrayListOf(),
    @SerializedName("Status")
    var status: Int = 2,
    @SerializedName("Total")
    var total: Double = 0.0,
    @SerializedName("TotalPayment")
    var totalPayment: Double = 0.0,
    @SerializedName("DiscountRatio")
    var discountRatio: Double = 0.0
): Serializable {
    /**
     * Status codes for the status field; a new instance starts at DONE_STATUS, because status
     * defaults to 2.
     */
    companion object {
        const val TOTAL_STATUS = 0
        const val PROCESS_STATUS = 1
        const val DONE_STATUS = 2
        const val CANCEL_STATUS = 3

    }

    // A missing or zero partner id means no partner is attached.
    fun convertToResultReturnProductUpdate() =   ResultReturnProductUpdate(
        code = code,
        description = description,
        discount = discount,
        discountRatio = discountRatio,
        id = id,
        partner = if (partnerId != 0 && partnerId != null) partner else null,
        partnerId = if (partnerId == 0) null else partnerId,
        returnDate = returnDate,
        accountId = accountId,
        status = status,
        total = total,
        totalPayment = totalPayment
    )
}
