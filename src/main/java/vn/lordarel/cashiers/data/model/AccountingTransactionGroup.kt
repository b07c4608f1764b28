/*
 * Gson-mapped accounting transaction group with fixed JSON keys, where every property has a
 * default so a no-argument instance can be built and filled in.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets instances go through Java object serialization, so every value they hold must
 * be serializable too.
 */
data class AccountingTransactionGroup(
    @SerializedName("AccountingTransactionType")
    var accountingTransactionType: Int = 0,
    @SerializedName("AccountingTransactions")
    val accountingTransactions: List<Any> = listOf(),
    @SerializedName("CreatedBy")
    var createdBy: Int = 0,
    @SerializedName("CreatedDate")
    var createdDate: String = "",
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("IncludeToFinancialReport")
    var includeToFinancialReport: Boolean = false,
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("RetailerId")
    var retailerId: Int = 0
) : Serializable
