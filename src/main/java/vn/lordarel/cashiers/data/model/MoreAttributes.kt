/*
 * Extra attributes stored as one JSON string: point discounts, temporary prints, vouchers, payment
 * methods, additional services and VAT settings. toString writes the object to JSON, and
 * convertFromString reads it back, falling back to all defaults on empty or unparsable input.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

data class MoreAttributes(
    @field:Expose @SerializedName("PointDiscount") var pointDiscount: Double = 0.0,
    @field:Expose @SerializedName("PointDiscountValue") var pointDiscountValue: Double = 0.0,
    @SerializedName("TemporaryPrints") var temporaryPrints: List<TemporaryPrint> = emptyList(),
    @field:Expose @SerializedName("Vouchers") var vouchers: List<Voucher> = emptyList(),
    @field:Expose @SerializedName("PaymentMethods") var paymentMethods: List<PaymentMethod>? = listOf(PaymentMethod()),
    @field:Expose @SerializedName("AdditionalServices") var additionalServices: List<AdditionalService>? = emptyList(),
    @field:Expose @SerializedName("VATShippingCost") var vatShippingCost: Double = 0.0,
    @field:Expose @SerializedName("VATRates") var vatRates: String = "",
    @field:Expose @SerializedName("VATDiscountAmount") var vatDiscountAmount: Double = 0.0,
    @field:Expose @SerializedName("VATDiscountType") var vatDiscountType: String = "",
    @field:Expose @SerializedName("VATMethod") var vatMethod: Int = 0
) {
    override fun toString(): String {
        val gson = GsonBuilder()
        // Lets NaN or infinite Double fields be written instead of making toJson throw; the call
        // changes the builder itself.
        gson.serializeSpecialFloatingPointValues()
        return gson.create().toJson(this).toString()
    }

    companion object {
        fun convertFromString(string: String): MoreAttributes {
            return try {
                if (string.isEmpty()) {
                    MoreAttributes()
                } else {
                    // Keys missing from the JSON keep their defaults, since every constructor
                    // parameter has a default and Kotlin then generates a no-argument constructor
                    // for Gson to use.
                    val data = GsonBuilder().create().fromJson<Any>(string, object : TypeToken<MoreAttributes>() {}.type)
                    // The text "null" makes fromJson return null, so this cast throws and the
                    // catch returns defaults.
                    data as MoreAttributes
                }
            } catch (ex: Exception) {
                // Malformed JSON or a field type mismatch also ends up here.
                MoreAttributes()
            }
        }
    }
}
