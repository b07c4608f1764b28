package vn.lordarel.cashiers.data.model

import android.content.res.Resources
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * An order (the content of a table position): its lines, customer, discounts, charges, tax and
 * payment. It travels as JSON inside a ServerEvents; moreAttributes carries the extra data
 * (payment methods, vouchers, additional services...) that moreAttributesLocal holds parsed.
 */
data class JsonContent(
    @SerializedName("Id") @Expose var id: String? = null,
    @SerializedName("Status") @Expose var status: Int = 2,
    @SerializedName("Total") @Expose var total: Double = 0.0,
    @SerializedName("TotalPayment") @Expose var totalPayment: Double = 0.0,
    @SerializedName("Discount") @Expose var discount: Double = 0.0,
    @SerializedName("DiscountRatio") @Expose var discountRatio: Double = 0.0,
    @SerializedName("DiscountValue") @Expose var discountValue: Double = 0.0,
    @SerializedName("Partner") @Expose var partner: Partner? = null,
    @SerializedName("PartnerId") @Expose var partnerId: Int? = null,
    @SerializedName("PurchaseDate") @Expose var purchaseDate: String? = null,
    @SerializedName("VAT") @Expose var vat: Double = 0.0,
    @SerializedName("RoomId") @Expose var roomId: Int? = null,
    @SerializedName("RoomName") @Expose var roomName: String = "",
    @SerializedName("Pos") @Expose var pos: String = "",
    @SerializedName("ChannelId") @Expose var channelId: Int? = null,
    @SerializedName("ActiveDate") @Expose var activeDate: String? = null,
    @SerializedName("Description") @Expose var description: String? = null,
    @SerializedName("AmountReceived") @Expose var amountReceived: Double = 0.0,
    @SerializedName("ExcessCash") @Expose var excessCash: Double = 0.0,
    @SerializedName("Code") @Expose var code: String? = null,
    @SerializedName("ShippingCost") @Expose var shippingCost: Double? = null,
    @SerializedName("MoreAttributes") @Expose var moreAttributes: String? = null,
    @SerializedName("CardNumber") @Expose var cardNumber: String? = null,
    @SerializedName("SoldById") @Expose var soldById: Int? = null,
    @SerializedName("Printed") @Expose var printed: Boolean? = null,
    @SerializedName("Voucher") @Expose var voucher: Double = 0.0,
    @SerializedName("PointToValue") @Expose var pointToValue: Float = 0f,
    @SerializedName("Duplicate") @Expose var duplicate: String? = null,
    @SerializedName("Note") @Expose var note: String? = null,
    @SerializedName("AccountId") @Expose var accountId: Int? = null,
    @SerializedName("EInvoiceRequestType") @Expose var eInvoiceRequestType: Int? = null,
    @SerializedName("Action") @Expose var action: String? = null,
    @SerializedName("DiscountToView") @Expose var discountToView: String? = null,
    @SerializedName("VATRates") @Expose var vatRates: String? = "",
    @SerializedName("TotalAdditionalServices") @Expose var totalAdditionalServices: Double = 0.0,
    @SerializedName("ExchangeRate") @Expose var exchangeRate: Double = 0.0,
    @SerializedName("Point") @Expose var point: Double = 0.0,
    @SerializedName("VoucherCode") @Expose var voucherCode: String? = null,
    @SerializedName("PaymentCode") @Expose var paymentCode: String? = null,
    @SerializedName("PriceBookId") @Expose var priceBookId: String? = null,
    @SerializedName("Channel") @Expose var channel: String? = null,
    @SerializedName("VATPercent") @Expose var vatPercent: Float = 0f,
    @SerializedName("VATMethod") @Expose var VATMethod: Int? = null,
    @SerializedName("CustomerName") @Expose var customerName: String? = null,
    @SerializedName("CustomerPhone") @Expose var customerPhone: String? = null,
    @SerializedName("CustomerAddress") @Expose var customerAddress: String? = null,
    @SerializedName("TaxCode") @Expose var taxCode: String? = null,
    @SerializedName("Email") @Expose var email: String? = null,
    @SerializedName("DeliveryBy") @Expose var deliveryBy: Int? = null,
    @SerializedName("CreatedBy") @Expose var createdBy: Int? = null,
    @SerializedName("TaxPrivateCode") @Expose var taxPrivateCode: String? = null,
    @SerializedName("NumberOfGuests") @Expose var numberOfGuests: Int = 0,
    @SerializedName("OrderDetails") @Expose var orderDetails: List<Product> = listOf()
) : Serializable {

    /** moreAttributes parsed; convertMoreAttributesToObject reads it, the other way round writes it. */
    @Transient var moreAttributesLocal: MoreAttributes = MoreAttributes.convertFromString(moreAttributes ?: "")

    /** Whether the "print to kitchen" box of the self-order screen is ticked. */
    @Transient var isCheckBoxPrint: Boolean = false

    val safeRoomId: Int get() = roomId ?: 0
    val safePartnerId: Int get() = partnerId ?: 0
    val safeShippingCost: Double get() = shippingCost ?: 0.0
    val safePriceBookId: Int get() = priceBookId?.toIntOrNull() ?: 0

    @JvmName("safeRoomIdValue")
    fun getSafeRoomId(): Int = safeRoomId

    @JvmName("totalAdditionalServicesValue")
    fun getTotalAdditionalServices(): Double = totalAdditionalServices

    @JvmName("replaceOrderDetails")
    fun setOrderDetails(list: List<Product>) {
        orderDetails = list
    }

    /** Number of items ordered. */
    val totalCount: Double get() = orderDetails.sumOf { it.quantity }

    /** Number of items on the printed bill (time-charged lines count once). */
    val totalPrintCount: Double get() = orderDetails.sumOf { if (it.isTimer) 1.0 else it.quantity }

    /** Number of labels already printed for the order. */
    val totalLabelPrinted: Double get() = orderDetails.sumOf { it.labelPrinted ?: 0.0 }

    /** The moreAttributes that moreAttributesLocal was last read from or written to. */
    @Transient private var moreAttributesRead: String? = moreAttributes

    /** Java deserialization skips transient initializers; give the non-null ones their defaults. */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        moreAttributesLocal = MoreAttributes.convertFromString(moreAttributes ?: "")
        moreAttributesRead = moreAttributes
    }

    /**
     * Reads moreAttributes into moreAttributesLocal when it changed since last read or written
     * (edits made to moreAttributesLocal meanwhile, such as the paid amount, stay), and gives this
     * order back.
     */
    fun convertMoreAttributesToObject(): JsonContent {
        if (moreAttributes != moreAttributesRead) moreAttributesLocal = MoreAttributes.convertFromString(moreAttributes ?: "")
        moreAttributesRead = moreAttributes
        return this
    }

    /** Writes moreAttributesLocal back into moreAttributes and gives this order back. */
    fun convertMoreAttributesLocalToString(): JsonContent {
        moreAttributes = moreAttributesLocal.toString()
        moreAttributesRead = moreAttributes
        return this
    }

    /** Sum of the lines (price times quantity, less line discounts); whole units in VND. */
    fun realPrice(resources: Resources, isVnd: Boolean = true): Double {
        val sum = orderDetails.sumOf { it.sumPrice(resources) }
        return if (isVnd) sum.roundToLong().toDouble() else sum
    }

    /** The order discount: the fixed value, or the ratio of the lines' sum. */
    private fun orderDiscount(realPrice: Double): Double =
        if (discountRatio > 0) realPrice / 100 * discountRatio else discountValue

    /** Lines' sum less the order discount, points and vouchers, never below 0. */
    fun getTotalAfterDiscount(realPrice: Double): Double =
        max(realPrice - min(orderDiscount(realPrice) + moreAttributesLocal.pointDiscountValue + voucher, realPrice), 0.0)

    /** Everything taken off the order: its discount, the points used and the vouchers. */
    fun sumDiscount(): Double = discount + moreAttributesLocal.pointDiscountValue

    /** Adds up the chosen vouchers against total (percent ones take their share), capped at total. */
    fun sumVoucher(total: Double): Double {
        val sum = moreAttributesLocal.vouchers.sumOf { if (it.isPercent) total / 100 * it.value else it.value }
        voucher = min(sum, max(total, 0.0))
        return voucher
    }

    /** Works out each additional service against total (percent ones take their share). */
    fun calculateAdditionalServices(total: Double) {
        moreAttributesLocal.additionalServices?.forEach { it.calculateTotal(total) }
    }

    /** Adds up the additional services into totalAdditionalServices. */
    fun sumAdditionalServices(): Double {
        totalAdditionalServices = moreAttributesLocal.additionalServices?.sumOf { it.total } ?: 0.0
        return totalAdditionalServices
    }

    /** Tax on the shipping cost: added on top (method 1) or taken out of it (method 2). */
    fun getVatShippingCost(vatMethod: Int): Double {
        val rate = moreAttributesLocal.vatShippingCost / 100
        val cost = safeShippingCost
        if (cost <= 0 || rate <= 0) return 0.0
        return when (vatMethod) {
            1 -> cost * rate
            2 -> cost / (1 + rate) * rate
            else -> 0.0
        }
    }

    /**
     * The amount received, and paid so far (totalPayment, which the pay screen's change is taken
     * from), is what the payment methods add up to, when there are any.
     */
    fun calculateAmountReceive() {
        val methods = moreAttributesLocal.paymentMethods
        if (!methods.isNullOrEmpty()) amountReceived = methods.sumOf { it.value ?: 0.0 }
        if (!methods.isNullOrEmpty()) totalPayment = amountReceived
    }

    /**
     * Makes the order ready to send: payment methods filled from the amount received, which is
     * kept as received (below the total, the rest stays owed), and the change (excess cash). The
     * callback recalculates the screen first; as that puts the total in a single paid field (its
     * first payment line), the amount received is taken before it, and that line too when it
     * falls short of the total. [isPayFull]
     * (change back to the customer, not onto their account) leaves what is kept as it is.
     */
    fun calculateBeforePay(isPayFull: Boolean, callback: (JsonContent) -> Unit) {
        calculateAmountReceive()
        val received = amountReceived
        val firstPaid = moreAttributesLocal.paymentMethods?.firstOrNull()?.value
        callback(this)
        if (received < total) moreAttributesLocal.paymentMethods?.firstOrNull()?.value = firstPaid
        amountReceived = received
        excessCash = amountReceived - total
        totalPayment = min(amountReceived, total)
        if (moreAttributesLocal.paymentMethods.isNullOrEmpty() && accountId != null) {
            moreAttributesLocal.paymentMethods = listOf(PaymentMethod(accountId, totalPayment))
        }
        convertMoreAttributesLocalToString()
    }

    /** Total of the order when nothing else (discount, tax) is set: the lines' sum. */
    fun setTotalPrice() {
        total = orderDetails.sumOf { it.price * it.quantity }
    }

    /** Closes the figures of an order printed without the payment screen. */
    fun autoCalculateEnding() {
        setTotalPrice()
        total = max(total - discount - voucher + vat + safeShippingCost + totalAdditionalServices, 0.0)
        if (amountReceived <= 0) amountReceived = total
        excessCash = amountReceived - total
    }

    /** What the customer pays, never more than the total. */
    fun getTotalPayCoEntityCheckReliable(): Double = min(max(amountReceived, 0.0), total)

    /** The bill header: "HÓA ĐƠN" in VND shops, "INVOICE" otherwise. */
    fun getHeader(isVnd: Boolean): String = if (isVnd) "HÓA ĐƠN" else "INVOICE"

    /** The total shown on a table card; with isUnitK, VND amounts in thousands ("35K"). */
    fun totalDisplay(resources: Resources, isUnitK: Boolean): String {
        val sum = realPrice(resources)
        return if (isUnitK && sum >= 1000) numberFormat(sum / 1000) + "K" else numberFormat(sum)
    }

    /** The total printed on the bill: before tax when the tax is already inside the prices. */
    fun totalOrderDetail(resources: Resources, isVnd: Boolean, isReprint: Boolean, isVatIncluded: Boolean): Double {
        val sum = if (isReprint) orderDetails.sumOf { it.price * it.quantity } else realPrice(resources, isVnd)
        return if (isVatIncluded) sum - vat else sum
    }

    /** The quantities to check against stock, in base units, one per product. */
    fun convertToQuantityAvailabilities(): QuantityAvailabilityCheck = QuantityAvailabilityCheck(
        orderDetails.filter { it.safeId > 0 }
            .groupBy { it.safeId }
            .map { (productId, lines) ->
                QuantityAvailabilityCheck.QuantityAvailability(
                    productId,
                    lines.sumOf { if (it.isLargeUnit && it.conversionValue > 0) it.quantity * it.conversionValue else it.quantity }
                )
            }
    )

    /** Empties the order after it was paid; the table and page stay. */
    fun clearData() {
        orderDetails = listOf()
        partner = null
        partnerId = null
        total = 0.0
        totalPayment = 0.0
        discount = 0.0
        discountRatio = 0.0
        discountValue = 0.0
        vat = 0.0
        voucher = 0.0
        amountReceived = 0.0
        excessCash = 0.0
        shippingCost = null
        totalAdditionalServices = 0.0
        description = null
        code = null
        activeDate = null
        purchaseDate = null
        cardNumber = null
        moreAttributesLocal = MoreAttributes()
        moreAttributes = null
    }

    override fun toString(): String = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this)

    companion object {
        /** Null when the text is not an order. */
        fun convertStringToObject(content: String): JsonContent? = try {
            GsonBuilder().create().fromJson<JsonContent>(content, object : TypeToken<JsonContent>() {}.type)
                ?.also { it.convertMoreAttributesToObject() }
        } catch (e: Exception) {
            null
        }
    }

    /** A new private tax code for the e-invoice: 14 characters from A-Z and 0-9. */
    fun generateTaxPrivateCode(): String? = InvoiceNo().apply { generateTaxPrivateCode(true) }.taxPrivateCode

}
