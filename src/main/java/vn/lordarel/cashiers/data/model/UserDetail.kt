/*
 * Holds one user record parsed by Gson, whose SerializedName keys map the capitalized JSON fields
 * onto these properties.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin gives the class a no-argument constructor, and fields
 * absent from the JSON keep 0, false, an empty string or an empty list.
 */
data class UserDetail(
    @SerializedName("AccountingTransactions")
    val accountingTransactions: List<Any> = listOf(),
    @SerializedName("AdminGroup")
    val adminGroup: Int = 0,
    @SerializedName("CdKeys")
    val cdKeys: List<Any> = listOf(),
    @SerializedName("CreatedBy")
    val createdBy: Int = 0,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("IdentityCardNumber")
    val identityCardNumber: String = "",
    @SerializedName("IsActive")
    val isActive: Boolean = false,
    @SerializedName("IsAdmin")
    val isAdmin: Boolean = false,
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Partners")
    val partners: List<Any> = listOf(),
    @SerializedName("RetailerId")
    val retailerId: Int = 0,
    @SerializedName("User1")
    val user1: List<Any> = listOf(),
    @SerializedName("UserName")
    val userName: String = ""
)
