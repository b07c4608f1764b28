/*
 * Carries one voucher as Gson reads it, with dates kept as raw strings. The string extension
 * converters turn them into a Date or display text on each call, so nothing parsed is cached.
 * isExpired and both display getters rely on those converters.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime

data class VoucherResult(
    @SerializedName("Code")
    val code: String = "",
    @SerializedName("CreatedBy")
    val createdBy: Int = 0,
    @SerializedName("CreatedDate")
    val createdDate: String = "",
    @SerializedName("ExpiryDate")
    val expiryDate: String = "",
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("IsPercent")
    val isPercent: Boolean = false,
    @SerializedName("Quantity")
    val quantity: Double = 0.0,
    @SerializedName("RetailerId")
    val retailerId: Int = 0,
    @SerializedName("Value")
    val value: Double = 0.0
): Serializable{
    /**
     * Compares the current time with the parsed expiry; an empty expiry string counts as never
     * expiring, so the converter is not called on it.
     */
    fun isExpired(): Boolean{
        return if (expiryDate.isNotEmpty()) {
            Date().after(expiryDate.convertTimeZoneToDateTime())
        } else {
            false
        }
    }

    fun getCreatedDateDisplay(): String{
        return createdDate.convertTimeZoneToDateString()
    }

    fun getExpiryDateDisplay(): String{
        return expiryDate.convertTimeZoneToDateString()
    }

    /** The same texts for the callers that read them as properties. */
    val createdDateDisplay: String @JvmName("createdDateText") get() = getCreatedDateDisplay()
    /**
     * Both JvmName annotations keep these property getters from clashing on the JVM with
     * getCreatedDateDisplay and getExpiryDateDisplay, which would otherwise have the same
     * signature.
     */
    val expiryDateDisplay: String @JvmName("expiryDateText") get() = getExpiryDateDisplay()
}
