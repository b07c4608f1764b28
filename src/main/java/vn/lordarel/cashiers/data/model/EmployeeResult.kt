/*
 * Holds one employee record as read from JSON, with each property bound to its capitalised JSON
 * key by Gson's SerializedName. Every property has a default, so a missing key keeps an empty
 * string, zero, false or an empty list, and dates stay raw strings.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All constructor parameters have defaults, so Kotlin emits a no-arg constructor that Gson can use
 * before it fills the keys it finds. Serializable allows Java serialization of the object.
 */
data class EmployeeResult(

    @SerializedName("AccountingTransactions")
    var accountingTransactions: List<Any> = listOf(),

    @SerializedName("Address")
    var address: String = "",

    @SerializedName("AdminGroup")
    var adminGroup: Int = 0,

    @SerializedName("CdKeys")
    var cdKeys: List<Any> = listOf(),

    @SerializedName("CreatedBy")
    var createdBy: Int = 0,

    @SerializedName("CreatedDate")
    var createdDate: String = "",

    @SerializedName("Email")
    var email: String = "",

    @SerializedName("PlainPassword")
    var plainPassword: String = "",

    @SerializedName("Id")
    var id: Int = 0,

    @SerializedName("IsActive")
    var isActive: Boolean = false,

    @SerializedName("IsAdmin")
    var isAdmin: Boolean = false,

    @SerializedName("Name")
    var name: String = "",

    @SerializedName("Partners")
    var partners: List<Any> = listOf(),

    @SerializedName("Phone")
    var phone: String = "",

    @SerializedName("RetailerId")
    var retailerId: Int = 0,

    @SerializedName("User1")
    var user1: List<Any> = listOf(),

    @SerializedName("UserName")
    var userName: String = "",

    @SerializedName("DOB")
    var dob:String = ""
) : Serializable
