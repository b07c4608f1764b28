/*
 * Holds one cash-flow record whose fields are filled from JSON keys named by the Gson annotations,
 * with nested group and partner objects defaulting to fresh instances. It derives display strings
 * from its two editable date fields and turns itself into an AccountingTransaction that keeps only
 * ids and scalar values, not the nested objects or the group name.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.Transient
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

/**
 * accountGroupName is marked transient, so Gson leaves it out by default and Java serialization
 * skips it; it is not read from or written to JSON despite its key name.
 */
data class CastFlowResult(
    @SerializedName("AccountId")
    var accountId: Int = 0,
    @SerializedName("Group")
    var accountingTransactionGroup: AccountingTransactionGroup = AccountingTransactionGroup(),
    @SerializedName("AccountingTransactionType")
    var accountingTransactionType: Int = 0,
    @SerializedName("Amount")
    var amount: Double = 0.0,
    @SerializedName("BranchId")
    var branchId: Int = 0,
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("CreatedBy")
    val createdBy: Int = 0,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("Description")
    var description: String = "",
    @SerializedName("GroupId")
    var groupId: Int = 0,
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("ModifiedBy")
    var modifiedBy: Int = 0,
    @SerializedName("ModifiedDate")
    var modifiedDate: String = "",
    @SerializedName("OrderId")
    val orderId: Int = 0,
    @SerializedName("Partner")
    val castflowPartner: CastFlowPartner = CastFlowPartner(),
    @SerializedName("PartnerId")
    var partnerId: Int = 0,
    @SerializedName("RetailerId")
    val retailerId: Int = 0,
    @SerializedName("Status")
    val status: Int = 0,
    @SerializedName("TransDate")
    var transDate: String = "",
    @SerializedName("UserId")
    val userId: Int = 0,

    @Expose
    @Transient
    @SerializedName("accountGroupName")
    var accountGroupName: String = ""
) : Serializable{
    /**
     * Recomputed from modifiedDate on each read; with no backing field it never appears in the
     * JSON.
     */
    val modifiedDateDisplay: String
        get() = modifiedDate.convertTimeZoneToString()

    val transDateDisplay: String
        get() = transDate.convertTimeZoneToString()

    /**
     * Builds a new default Gson on each call, so the output holds the stored fields only: no
     * transient group name and no display getters.
     */
    override fun toString(): String {
        return GsonBuilder().create().toJson(this).toString()
    }

    // Ids that are not positive are passed on as empty strings
    fun convertToAccountingTransaction(): AccountingTransaction {
        // Arguments are positional, so their order must match the AccountingTransaction
        // constructor; for example, an accountId of 0 becomes "".
        val transaction = AccountingTransaction(
            if (accountId > 0) accountId.toString() else "",
            accountingTransactionType,
            amount,
            branchId,
            code,
            createdBy,
            createdDate,
            description,
            groupId,
            id,
            modifiedBy,
            modifiedDate,
            if (partnerId > 0) partnerId.toString() else "",
            retailerId,
            status,
            transDate,
            userId
        )
        return transaction
    }

    companion object {
        const val RECEIPT_VOUCHER = 1 //Phiếu thu
        const val PAYMENT_VOUCHER = 2 //Phiếu chi
    }
}
