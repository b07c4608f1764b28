package vn.lordarel.cashiers.data.model

import android.content.res.Resources
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.roundToLong
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * A product of the menu and, inside an order, one order line: the product with the quantity
 * ordered, the unit it is sold in, its toppings (a JSON list of Extra in topping) and the kitchen
 * progress. Time-charged products (isTimer) are priced by the time between checkin and checkout.
 */
data class Product(
    @SerializedName("Id") @Expose var id: Int? = null,
    @SerializedName("Code") @Expose var code: String = "",
    @SerializedName("Name") @Expose var name: String = "",
    @SerializedName("Price") @Expose var price: Double = 0.0,
    @SerializedName("Quantity") @Expose var quantity: Double = 0.0,
    @SerializedName("ProductId") @Expose var productId: Int? = null,
    @SerializedName("Unit") @Expose var unit: String = "",
    @SerializedName("LargeUnit") @Expose var largeUnit: String = "",
    @SerializedName("Topping") @Expose var topping: String? = null,
    @SerializedName("ToppingName") @Expose var toppingName: String? = null,
    @SerializedName("ToppingValue") @Expose var toppingValue: Double = 0.0,
    @SerializedName("TotalTopping") @Expose var totalTopping: Double = 0.0,
    @SerializedName("Description") @Expose var description: String? = null,
    @SerializedName("IsLargeUnit") @Expose var isLargeUnit: Boolean = false,
    @SerializedName("IsTimer") @Expose var isTimer: Boolean = false,
    @SerializedName("StopTimer") @Expose var stopTimer: Boolean = false,
    @SerializedName("Checkin") @Expose var checkin: String? = null,
    @SerializedName("Checkout") @Expose var checkout: String? = null,
    @SerializedName("ProductType") @Expose var productType: Int = 1,
    @SerializedName("CategoryId") @Expose var categoryId: Int? = 0,
    @SerializedName("ProductImages") @Expose var productImages: List<ProductImage> = listOf(),
    @SerializedName("Processed") @Expose var processed: Double = 0.0,
    /** Quantity of the line the self-order kiosk has already sent to the cashier. */
    @SerializedName("Confirmed") @Expose var confirmed: Double = 0.0,
    @SerializedName("BasePrice") @Expose var basePrice: Double = 0.0,
    @SerializedName("UnitPrice") @Expose var unitPrice: Double = 0.0,
    @SerializedName("PriceLargeUnit") @Expose var priceLargeUnit: Double = 0.0,
    @SerializedName("PriceByBranch") @Expose var priceByBranch: Double = 0.0,
    @SerializedName("PriceByBranchLargeUnit") @Expose var priceByBranchLargeUnit: Double = 0.0,
    @SerializedName("ConversionValue") @Expose var conversionValue: Double = 0.0,
    @SerializedName("LargeUnitCode") @Expose var largeUnitCode: String? = null,
    @SerializedName("Code2") @Expose var code2: String? = null,
    @SerializedName("Code3") @Expose var code3: String? = null,
    @SerializedName("Code4") @Expose var code4: String? = null,
    @SerializedName("Code5") @Expose var code5: String? = null,
    @SerializedName("Printer") @Expose var printer: String = "",
    @SerializedName("PriceConfig") @Expose var priceConfig: String? = null,
    @SerializedName("IsSplit") @Expose var isSplit: Boolean = false,
    @SerializedName("SplitForSalesOrder") @Expose var isSplitForSalesOrder: Boolean = false,
    @SerializedName("IsPercentageOfTotalOrder") @Expose var isPercentageOfTotalOrder: Boolean = false,
    @SerializedName("IsPriceForBlock") @Expose var isPriceForBlock: Boolean = false,
    @SerializedName("BlockOfTimeToUseService") @Expose var blockOfTimeToUseService: Float = 0f,
    @SerializedName("Hidden") @Expose var isHidden: Boolean = false,
    @SerializedName("IsSerialNumberTracking") @Expose var isSerialNumberTracking: Boolean = false,
    @SerializedName("OnHand") @Expose var onHand: Double = 0.0,
    @SerializedName("Cost") @Expose var cost: Double = 0.0,
    @SerializedName("ActualCount") @Expose var actualCount: Double = 0.0,
    @SerializedName("SerialNumbers") @Expose var serialNumbers: Double? = null,
    @SerializedName("ExpiryDate") @Expose var expiryDate: String? = null,
    @SerializedName("AttributesName") @Expose var attributesName: String? = null,
    @SerializedName("Discount") @Expose var discount: Double? = null,
    @SerializedName("DiscountRatio") @Expose var discountRatio: Double = 0.0,
    @SerializedName("VATValue") @Expose var vatValue: Double = 0.0,
    @SerializedName("LabelPrinted") @Expose var labelPrinted: Double? = null,
    @SerializedName("KitDone") @Expose var kitDone: Double? = null,
    @SerializedName("KitDev") @Expose var kitDev: Double? = null,
    @SerializedName("ItemLineId") @Expose var itemLineId: String? = null,
    @SerializedName("MoreAttributes") @Expose var moreAttributes: String? = null,
    @SerializedName("ShowOnBranchId") @Expose var showOnBranchId: List<String> = listOf(),
    @SerializedName("CompositeItems") @Expose var compositeItems: List<ComponentsDetail>? = null,
    /** Set on a line given free by a promotion. */
    @SerializedName("IsPromotion") @Expose var promotion: Boolean = false,
    @SerializedName("OnlinePrice") @Expose var onlinePrice: Double = 0.0,
    /** Kitchen bookkeeping object (KitchenPlus) of the kitchen screen. */
    @Transient var any: Any? = null,
    /** Toppings a product row of the search pages carries; a chosen product is copied without them. */
    @Transient var listTopping: List<Extra> = emptyList()
) : Serializable {

    /** Quantity already sent to the kitchen. */
    @Transient var quantitySend: Double = 0.0
    /** Set on a line taken out of the order; such a line is no longer sent or counted. */
    @SerializedName("DeleteDate") @Expose var deleteDate: String? = null
    /** A serial-tracked line whose serial is already in stock; it is not sent to the kitchen. */
    @SerializedName("IsSerialNumberInStock") @Expose var isSerialNumberInStock: Boolean = false
    /** Quantity picked in the list of a search before it is added. */
    @Transient var countChoose: Double = 0.0
    /** Price the line had before a custom price was typed. */
    @Transient var basePriceCustom: Double = 0.0
    @Transient var isAdd: Boolean = false
    @Transient var isChooseState: Boolean = false
    /** Whether the product is already in the order being searched for. */
    @Transient var isChoose: Boolean = false
    @Transient var isLoadedPrinter: Boolean = false
    /** Marks a product of a search page that is already in the cart (the sale and kiosk screens). */
    @Transient var isConfirmed: Boolean = false
    /** The quantity that product has in the cart, shown on its search tile: the count its badge draws. */
    var quantityReplace: Double
        get() = quantity
        set(value) {
            quantity = value
        }
    /** The line's number among the lines the self-order kiosk sent (ServerEvents.assignIndex). */
    @Transient var index: Int = 0
    /** A line sold in a converted unit: the product it is converted from, and its rate. */
    @SerializedName("MainProductId") @Expose var mainProductId: Int? = null
    @SerializedName("UnitConvertRate") @Expose var unitConvertRate: Double = 0.0
    @Transient var position: Int = 0
    /** The product's extra attributes (VAT, name printed) read from moreAttributes. */
    @Transient var moreAttributesLocal: MoreAttributesProduct = MoreAttributesProduct()

    val safeId: Int get() = id ?: 0

    /** Kitchen screen: the quantity still to cook. */
    val kitServed: Double get() = quantity - (kitDone ?: 0.0)

    /** Kitchen screen: the quantity cooked and not yet handed over. */
    val kitDoneDisplay: Double get() = (kitDone ?: 0.0) - (kitDev ?: 0.0)

    val isPromotion: Boolean get() = promotion

    /** Cleared on a line whose price is set by hand (e.g. taken from a notebook): the price book does not reprice it. */
    @Transient var checkPriceServer: Boolean = true

    /** Java deserialization skips transient initializers; give the non-null ones their defaults. */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        moreAttributesLocal = MoreAttributesProduct()
        checkPriceServer = true
        listTopping = emptyList()
    }

    /** Price lines (not promotions nor time charges) follow the server's price book. */
    val isCheckPriceServer: Boolean get() = checkPriceServer && !promotion && !isTimer

    /** The list price (before a custom price) with the toppings. */
    val basePriceCustomAndTopping: Double
        get() = (if (basePriceCustom > 0) basePriceCustom else basePrice) + totalTopping

    /** What a line adds on top of the list price of its product: its toppings. */
    fun getTotalCustomAndTopping(): Double = totalTopping

    /** price after the line's discount ratio, with the toppings. */
    fun getPriceCustomAndTopping(price: Double = basePriceCustomAndTopping - totalTopping): Double =
        price * (1 - discountRatio / 100) + totalTopping

    /** The line as a plain product entry, e.g. to merge lines of one product. */
    fun toProduct(): Product = copy()

    var safePrice: Double
        get() = price
        set(value) {
            price = value
        }

    var safeDiscount: Double
        get() = discount ?: 0.0
        set(value) {
            discount = value
        }

    /** The price settings (printers, time prices) stored as JSON in priceConfig. */
    val parsedPriceConfig: PriceConfig
        get() = try {
            if (priceConfig.isNullOrEmpty()) PriceConfig()
            else GsonBuilder().create().fromJson(priceConfig, PriceConfig::class.java) ?: PriceConfig()
        } catch (e: Exception) {
            PriceConfig()
        }

    /** The chosen toppings read from topping. */
    val parsedToppings: MutableList<Extra>
        get() = try {
            if (topping.isNullOrEmpty()) mutableListOf()
            else GsonBuilder().create().fromJson<MutableList<Extra>>(topping, ToppingListType().type) ?: mutableListOf()
        } catch (e: Exception) {
            mutableListOf()
        }

    @JvmName("toppingList")
    fun getTopping(): MutableList<Extra> = parsedToppings

    /** "Ice x1, Sugar x2" from the toppings, or the topping name given with the line. */
    val descriptionTopping: String
        get() = toppingName?.takeIf { it.isNotEmpty() }
            ?: parsedToppings.joinToString(", ") { "${it.name} x${numberFormat(it.quantityExtra)}" }

    /** How many to add when the product is picked: one, or one block for block-priced services. */
    val quantityWhenChooseProduct: Double
        get() = if (isPriceForBlock && blockOfTimeToUseService > 0) blockOfTimeToUseService.toDouble() / 60 else 1.0

    fun setQuantityWhenChooseProduct() {
        quantity = quantityWhenChooseProduct
    }

    /** The unit the line is sold in. */
    fun currentUnitString(): String = if (isLargeUnit) largeUnit else unit

    val nameDisplay: String
        get() = moreAttributesLocal.name.takeIf { it.isNotEmpty() } ?: name

    @JvmName("nameDisplayText")
    fun getNameDisplay(): String = nameDisplay

    val quantityDisplay: String
        get() = numberFormat(quantity)

    @JvmName("quantityDisplayText")
    fun getQuantityDisplay(): String = "${numberFormat(quantity)} ${currentUnitString()}".trim()

    /** The quantity as a bill prints it: up to three decimals (the hours of a time charge). */
    val quantityDisplayPrint: String
        get() = formatQuantity(quantity)

    /**
     * The quantity, in hours, of a time-charged line that has run for these minutes. Priced by
     * block, the time counts in whole blocks of blockOfTimeToUseService minutes, a started block
     * as a whole one. No time gives 0.
     */
    fun getTimeQuantity(minutes: Long): Double {
        if (minutes <= 0) return 0.0
        val block = blockOfTimeToUseService.toDouble()
        val counted = if (isPriceForBlock && block > 0) ceil(minutes / block) * block else minutes.toDouble()
        return counted / 60
    }

    fun quantityDisplaySearch(): String = if (quantity > 0) numberFormat(quantity) else ""

    val priceDisplay: String
        get() = numberFormat(if (isLargeUnit) priceLargeUnit else price)

    @JvmName("priceDisplayText")
    fun getPriceDisplay(): String = numberFormat(price * quantity)

    /** "2 x <b>35,000</b>", for Html.fromHtml. */
    val priceAndQuantityDisplay: String
        get() = "${numberFormat(quantity)} x <b>${numberFormat(price)}</b>"

    /** The line's amount: price times quantity less the line discount. */
    fun sumPrice(resources: Resources? = null): Double = (price - safeDiscount) * quantity

    /**
     * The line's amount as text. jsonContent and isReprint name the bill being printed; the
     * amount of a line does not depend on them.
     */
    fun sumPriceDisplay(resources: Resources, isRoundPrice: Boolean = false, jsonContent: JsonContent? = null, isReprint: Boolean = false): String {
        val sum = sumPrice(resources)
        return numberFormat(if (isRoundPrice) sum.roundToLong().toDouble() else sum)
    }

    /** A time-charged line whose price config sets its own time prices. */
    fun hasSpecialTimer(): Boolean = isTimer && parsedPriceConfig.let { it.timeValue > 0 || it.timeValue2 > 0 }

    /** After the unit changed, the price follows it (toppings stay on top). */
    fun updatePriceWhenChangeSize() {
        price = (if (isLargeUnit) priceLargeUnit else unitPrice.takeIf { it > 0 } ?: basePrice) + totalTopping
    }

    /** The fallback picture of a product without images. */
    fun getImageDefault(isLarge: Boolean): Int = when {
        isTimer -> R.drawable.ic_access_time_gray
        isLarge -> R.drawable.ic_picture_default_v2
        else -> R.drawable.ic_picture_default
    }

    /** This line's share of the order discount, in proportion to its amount. */
    private fun orderDiscountShare(orderPrice: Double, orderDiscount: Double): Double =
        if (orderPrice > 0) sumPrice() / orderPrice * orderDiscount else 0.0

    /**
     * Tax of the line after its share of the order discount: added on top (method 1), taken out
     * of the price (method 2), none otherwise. The rate is the product's VAT.
     */
    fun getVATAfterDiscount(vatMethod: Int, orderPrice: Double, orderDiscount: Double): Double {
        val rate = moreAttributesLocal.vat / 100
        val amount = sumPrice() - orderDiscountShare(orderPrice, orderDiscount)
        if (amount <= 0 || rate <= 0) return 0.0
        return when (vatMethod) {
            1 -> amount * rate
            2 -> amount / (1 + rate) * rate
            else -> 0.0
        }
    }

    /** Tax of the line with no order discount. */
    fun getVATValue(vatMethod: Int): Double = getVATAfterDiscount(vatMethod, 0.0, 0.0)

    /** Stores the tax of the line at the order's rate (percent) after its share of the discount. */
    fun setVatValue(vatMethod: Int, orderPrice: Double, orderDiscount: Double, vatRates: Double) {
        val amount = sumPrice() - orderDiscountShare(orderPrice, orderDiscount)
        vatValue = if (vatMethod == 0 && amount > 0) amount / 100 * vatRates else 0.0
    }

    /** The line as sent from an order device to the cashier. */
    fun cloneServeEntitiesV2(roomId: Int, roomName: String, pos: String, waiterId: Int, isPrinted: Boolean? = false): ServeEntities =
        ServeEntities(
            productId = safeId,
            code = code,
            name = name,
            quantity = quantity,
            price = price,
            isLargeUnit = isLargeUnit,
            description = description,
            topping = topping,
            totalTopping = totalTopping,
            itemLineId = itemLineId,
            printer = printer,
            roomId = roomId,
            roomName = roomName,
            pos = pos,
            waiterId = waiterId,
            isPrinted = isPrinted
        )

    override fun toString(): String = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this)

    companion object {
        /** Id of the time-charge line a table gets when it is opened by the hour. */
        const val TIME_ID = -1

        fun convertStringToObject(content: String): Product =
            GsonBuilder().create().fromJson<Product>(content, object : TypeToken<Product>() {}.type)
    }
}
