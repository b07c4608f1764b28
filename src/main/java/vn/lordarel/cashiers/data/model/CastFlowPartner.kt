/*
 * Holds one partner record as read from JSON by Gson, each property bound to its JSON key by
 * @SerializedName. Every property has a default, so keys missing from the JSON keep an empty
 * string, zero or empty list. Serializable lets the whole record be written with Java
 * serialization, for example to pass it between Android components.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, which Gson can use. The List<Any> fields give Gson no element type, so JSON objects
 * in them come back as generic maps and numbers as Double. Only name is a var; all other
 * properties are read-only.
 */
data class CastFlowPartner(
    @SerializedName("AccountingTransactions")
    val accountingTransactions: List<Any> = listOf(),
    @SerializedName("Address")
    val address: String = "",
    @SerializedName("Code")
    val code: String = "",
    @SerializedName("CreatedBy")
    val createdBy: Int = 0,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("DeliveryOrders")
    val deliveryOrders: List<Any> = listOf(),
    @SerializedName("DeliveryOrders1")
    val deliveryOrders1: List<Any> = listOf(),
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("Gender")
    val gender: Int = 0,
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Image")
    val image: String = "",
    @SerializedName("Loyalty")
    val loyalty: Int = 0,
    @SerializedName("ModifiedDate")
    val modifiedDate: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("Orders")
    val orders: List<Any> = listOf(),
    @SerializedName("PartnerBranches")
    val partnerBranches: List<Any> = listOf(),
    @SerializedName("PartnerGroupMembers")
    val partnerGroupMembers: List<Any> = listOf(),
    @SerializedName("Password")
    val password: String = "",
    @SerializedName("Phone")
    val phone: String = "",
    @SerializedName("Point")
    val point: Double = 0.0,
    @SerializedName("PointUses")
    val pointUses: List<Any> = listOf(),
    @SerializedName("ProductPartners")
    val productPartners: List<Any> = listOf(),
    @SerializedName("PurchaseOrderReturns")
    val purchaseOrderReturns: List<Any> = listOf(),
    @SerializedName("PurchaseOrders")
    val purchaseOrders: List<Any> = listOf(),
    @SerializedName("RetailerId")
    val retailerId: Int = 0,
    @SerializedName("Returns")
    val returns: List<Any> = listOf(),
    @SerializedName("TotalDebt")
    val totalDebt: Double = 0.0,
    @SerializedName("Type")
    val type: Int = 0
): Serializable
