/*
 * Holds one accounting transaction in the shape of its JSON, mapping each property to a
 * capitalized key through @SerializedName. Dates are kept as plain strings, and accountId and
 * partnerId are strings while the other IDs are Int.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and any key missing from the
 * JSON leaves that field at its default, such as 0 or "".
 */
data class AccountingTransaction(
        @SerializedName("AccountId") var accountId: String = "",
        @SerializedName("AccountingTransactionType") var accountingTransactionType: Int = 0,
        @SerializedName("Amount") var amount: Double = 0.toDouble(),
        @SerializedName("BranchId") var branchId: Int = 0,
        @SerializedName("Code") var code: String = "",
        @SerializedName("CreatedBy") var createdBy: Int = 0,
        @SerializedName("CreatedDate") var createdDate: String = "",
        @SerializedName("Description") var description: String = "",
        @SerializedName("GroupId") var groupId: Int = 0,
        @SerializedName("Id") var id: Int = 0,
        @SerializedName("ModifiedBy") var modifiedBy: Int = 0,
        @SerializedName("ModifiedDate") var modifiedDate: String = "",
        @SerializedName("PartnerId") var partnerId: String = "",
        @SerializedName("RetailerId") var retailerId: Int = 0,
        @SerializedName("Status") var status: Int = 0,
        @SerializedName("TransDate") var transDate: String = "",
        @SerializedName("UserId") var userId: Int = 0

) {

    /**
     * Lists every property in declaration order as name=value pairs separated by ", ", so a
     * property added to the constructor must also be added here to appear in the output.
     */
    override fun toString(): String {
        return "AccountingTransaction(accountId=$accountId, " +
                "accountingTransactionType=$accountingTransactionType," +
                " amount=$amount, branchId=$branchId, code=$code," +
                " createdBy=$createdBy, createdDate=$createdDate," +
                " description=$description, groupId=$groupId, id=$id," +
                " modifiedBy=$modifiedBy, modifiedDate=$modifiedDate," +
                " partnerId=$partnerId, retailerId=$retailerId, status=$status," +
                " transDate=$transDate, userId=$userId)"
    }
}
