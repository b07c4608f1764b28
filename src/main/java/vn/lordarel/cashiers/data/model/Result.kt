/*
 * Result holds one paid invoice as Gson reads it from the server's capitalised JSON names. The
 * getters below format its amounts and dates for the list on every read. The @Transient fields
 * hold list state and parsed attributes, and Gson neither reads nor writes them.
 * moreAttributesLocal stays at its default until convertMoreAttributesToObject is called.
 * cloneJsonContent turns the invoice into the JsonContent the payment screens edit, giving the
 * copy a new list of lines made with copy().
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

/**
 * A paid order (invoice) as the invoice list shows it.
 */
data class Result(
    @SerializedName("Id") @Expose var id: Int = 0,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Status") @Expose var status: Int = 0,
    @SerializedName("Total") @Expose var total: Double = 0.0,
    @SerializedName("TotalPayment") @Expose var totalPayment: Double = 0.0,
    @SerializedName("Discount") @Expose var discount: Double = 0.0,
    @SerializedName("VAT") @Expose var vat: Double = 0.0,
    @SerializedName("ShippingCost") @Expose var shippingCost: Double = 0.0,
    @SerializedName("AccountId") @Expose var accountId: Int = 0,
    @SerializedName("PartnerId") @Expose var partnerId: Int? = null,
    @SerializedName("Partner") @Expose var partner: InvoicePartner = InvoicePartner(),
    @SerializedName("RoomId") @Expose var roomId: Int? = null,
    @SerializedName("RoomName") @Expose var roomName: String? = null,
    @SerializedName("Pos") @Expose var pos: String? = null,
    @SerializedName("PriceBookId") @Expose var priceBookId: String? = null,
    @SerializedName("Description") @Expose var description: String? = null,
    @SerializedName("MoreAttributes") @Expose var moreAttributes: String = "",
    @SerializedName("PurchaseDate") @Expose var purchaseDate: String = "",
    @SerializedName("CreatedDate") @Expose var createdDate: String = "",
    @SerializedName("ModifiedDate") @Expose var modifiedDate: String = "",
    @SerializedName("ModifiedBy") @Expose var modifiedBy: Int = 0,
    @SerializedName("SoldById") @Expose var soldById: Int? = null,
    @SerializedName("PendingVatInvoice") @Expose var pendingVatInvoice: Boolean = false,
    @SerializedName("VatInvoices") @Expose var vatInvoices: List<VATInvoice> = emptyList(),
    @SerializedName("OrderDetails") @Expose var orderDetails: List<Product> = emptyList()
) : Serializable {

    /** Whether the row is the one opened in the list. */
    @Transient var isClick: Boolean = false

    /** Sum of the lines, filled when the lines are loaded. */
    @Transient var subTotal: Double = 0.0

    /** moreAttributes read into an object; convertMoreAttributesToObject refreshes it. */
    @Transient var moreAttributesLocal: MoreAttributes = MoreAttributes()

    // Each display value is computed again with numberFormat on every read and is never cached, so
    // it always follows the current total, totalPayment or discount.
    val totalDisplay: String get() = numberFormat(total)
    val totalPaymentDisplay: String get() = numberFormat(totalPayment)
    val discountDisplay: String get() = numberFormat(discount)
    // The raw server date text goes through convertTimeZoneToString on every read; these fields
    // default to "", so an invoice without a date passes an empty string.
    val purchaseDateDisplay: String get() = convertTimeZoneToString(purchaseDate)
    val createdDateDisplay: String get() = convertTimeZoneToString(createdDate)
    val modifiedDateDisplay: String get() = convertTimeZoneToString(modifiedDate)

    /** "Table 1 [A]", or just the table name when the order has no position. */
    val roomNameAndPosDisplay: String
        get() = (roomName ?: "") + if (pos.isNullOrEmpty()) "" else " [$pos]"

    // moreAttributes is plain text from the server, and nothing parses it on its own, so call this
    // after the invoice is read or moreAttributes is changed; until then moreAttributesLocal is a
    // fresh MoreAttributes().
    fun convertMoreAttributesToObject() {
        moreAttributesLocal = MoreAttributes.convertFromString(moreAttributes)
    }

    /** The order as the payment screens edit it, with this invoice's amounts and lines. */
    fun cloneJsonContent(): JsonContent = JsonContent(
        id = id.toString(),
        status = status,
        total = total,
        totalPayment = totalPayment,
        discount = discount,
        vat = vat,
        shippingCost = shippingCost,
        accountId = accountId,
        partnerId = partnerId,
        roomId = roomId,
        roomName = roomName ?: "",
        pos = pos ?: "",
        priceBookId = priceBookId,
        description = description,
        moreAttributes = moreAttributes,
        purchaseDate = purchaseDate,
        code = code,
        soldById = soldById,
        orderDetails = orderDetails.map { it.copy() }
    ).also { it.convertMoreAttributesToObject() }

    // A new Gson with no Expose filter writes every non-transient field, nested partner, VAT
    // invoices and lines included, under its serialized name; the @Transient fields and null
    // values are left out.
    override fun toString(): String = GsonBuilder().create().toJson(this)
}
