/*
 * Describes a branch as a record that Gson maps from capitalised JSON keys, and prints itself back
 * out as JSON text.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use.
 * Keys missing from the JSON then keep these defaults, for example fieldId stays -1 and phone
 * stays "0". The List<Any> fields get Gson's untyped maps, lists, strings and doubles.
 */
data class Branch(
    @SerializedName("Id")
    @Expose
    var id: Int = 0,

    @SerializedName("Name")
    @Expose
    var name: String = "",

    @SerializedName("Phone")
    @Expose
    var phone: String = "0",

    @SerializedName("Email")
    @Expose
    var email: String = "",

    @SerializedName("Address")
    @Expose
    var asddress: String = "",

    @SerializedName("RetailerId")
    @Expose
    var retailerId: Int = 0,

    @SerializedName("CreatedDate")
    @Expose
    var createdDate: String = "",

    @SerializedName("CreatedBy")
    @Expose
    var createdBy: Int = 0,

    @SerializedName("ModifiedBy")
    @Expose
    var modifiedBy: String = "",

    @SerializedName("ModifiedDate")
    @Expose
    var modifiedDate: String = "",

    @SerializedName("ExpiryDate")
    @Expose
    var expiryDate: String = "",

    @SerializedName("IsOnline")
    @Expose
    var isOnline: Boolean = false,

    @SerializedName("PreOrderCode")
    @Expose
    var preOrderCode: String = "",

    @SerializedName("FieldId")
    @Expose
    var fieldId: Int = -1,

    @SerializedName("PreProductCode")
    @Expose
    var preProductCode: String = "",

    @SerializedName("PrintTemplates")
    @Expose
    var printTemplates: List<Any> = listOf(),

    @SerializedName("Transfers")
    @Expose
    var transfers: List<Any> = listOf(),

    @SerializedName("Transfers1")
    @Expose
    var transfers1: List<Any> = listOf()

) {
    /**
     * Replaces the data class's generated "Branch(id=…)" form, so logging or string templates show
     * JSON.
     */
    override fun toString(): String {
        // A default GsonBuilder ignores @Expose, so it writes every property under its
        // @SerializedName key. Each call builds a new Gson.
        return GsonBuilder().create().toJson(this).toString()
    }
}
