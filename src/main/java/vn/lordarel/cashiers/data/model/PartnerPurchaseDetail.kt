/*
 * Describes a partner record that Gson fills from JSON keys named in each SerializedName, with
 * every field defaulting to an empty string, 0 or 0.0, and converts a SupplierResult into that
 * record.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements Serializable, and every field is a String, Int or Double, so an instance can be
 * written out with Java serialization.
 */
data class PartnerPurchaseDetail(
    @SerializedName("Code")
    val code: String = "",
    @SerializedName("CreatedBy")
    val createdBy: Int = 0,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("Gender")
    val gender: Int = 0,
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("Loyalty")
    val loyalty: Int = 0,
    @SerializedName("ModifiedDate")
    val modifiedDate: String = "",
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Password")
    val password: String = "",
    @SerializedName("Point")
    val point: Int = 0,
    @SerializedName("RetailerId")
    val retailerId: Int = 0,
    @SerializedName("TotalDebt")
    val totalDebt: Double = 0.0,
    @SerializedName("Transactionvalue")
    val transactionvalue: Int = 0,
    @SerializedName("Type")
    val type: Int = 0
) : Serializable {
    companion object {
        /**
         * Copies the fields that match by name; a null code becomes an empty string, and password
         * and transactionvalue are never set, so they stay empty and 0.
         */
        fun mapFromOrderStockDetailResult(result: SupplierResult): PartnerPurchaseDetail {
            return PartnerPurchaseDetail(
                code = result.code ?: "",
                createdBy = result.createdBy,
                createdDate = result.createdDate,
                gender = result.gender,
                id = result.id,
                loyalty = result.loyalty,
                modifiedDate = result.modifiedDate,
                name = result.name,
                point = result.point,
                retailerId = result.retailerId,
                totalDebt = result.totalDebt,
                type = result.type
            )
        }
    }
}
