/*
 * Holds one order's invoice data: customer details, payment method, product lines and monetary
 * totals, each field mapped by Gson to a JSON key of the same name. Being Serializable, an
 * instance can be passed as a Java-serialized value, and toString renders it as JSON instead of
 * the usual data-class text.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; keys missing
 * from the JSON then keep these defaults.
 */
data class Invoice(
    @SerializedName("orderId")
    var orderId: String? = "",
    @SerializedName("cusCode")
    var cusCode: String? = "",
    @SerializedName("cusName")
    var cusName: String? = "",
    @SerializedName("cusCompanyName")
    var cusCompanyName: String? = "",
    @SerializedName("cusAddress")
    var cusAddress: String? = "",
    @SerializedName("cusPhone")
    var cusPhone: String? = "",
    @SerializedName("cusEmail")
    var cusEmail: String? = "",
    @SerializedName("cusTaxCode")
    var cusTaxCode: String? = "",
    @SerializedName("cusCitizenId")
    var cusCitizenId: String? = "",
    @SerializedName("paymentMethod")
    var paymentMethod: String? = "",
    @SerializedName("products")
    var products: List<ProductEInvoice> = emptyList(),
    @SerializedName("total")
    var total: Double? = 0.0,
    @SerializedName("discountAmount")
    var discountAmount: Double = 0.0,
    @SerializedName("vatRate")
    var vatRate: Double = 0.0,
    @SerializedName("vatAmount")
    var vatAmount: Double = 0.0,
    @SerializedName("amount")
    var amount: Double = 0.0,
    @SerializedName("amountInWords")
    var amountInWords: String? = "",
    @SerializedName("currency")
    var currency: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("exchangeRate")
    var exchangeRate: Double = 0.0,
    @SerializedName("invoiceTime")
    var invoiceTime: String? = "",
) : Serializable {
    override fun toString(): String {
        // A fresh default Gson is built on each call, which leaves null fields out of the output
        // while still writing empty strings and zero amounts.
        return GsonBuilder().create().toJson(this).toString()
    }
}
