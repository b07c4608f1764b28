/*
 * Holds the cashier settings as one mutable data class that Gson maps to and from JSON, with each
 * field bound to a JSON key by its SerializedName. Some text fields carry nested JSON for room
 * objects and product positions, and the helper methods decode these on demand.
 * convertStringToObject builds an instance from JSON and toString writes one back, so the two
 * round-trip over the same keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-arg constructor that Gson
 * uses. Keys missing from incoming JSON therefore keep the defaults shown; for example, a payload
 * without IsPresentVideo yields isPresentVideo = true.
 */
data class Settings(
    @Expose @SerializedName("IPFilterConfiguration") var ipFilterConfiguration: String = "",
    @Expose @SerializedName("IPAddressPrintServer") var ipAddressPrintServer: String = "",
    @Expose @SerializedName("DifferentPriceByWarehouse") var differentPriceByWarehouse: Boolean = false,
    @Expose @SerializedName("DifferentiatedproductsbyWarehouse") var differentiatedProductsByWarehouse: Boolean = false,
    @Expose @SerializedName("VAT") var vat: Double = 0.00,
    @Expose @SerializedName("VATMethod") var VATMethod: Int = 0,
    @Expose @SerializedName("AllowChangePrice") var allowChangePrice: Boolean = false,
    @Expose @SerializedName("AllowChangeSalespeople") var allowChangeSalespeople: Boolean = false,
    @Expose @SerializedName("LimitTransactionTime") var limitTransactionTime: Boolean = false,
    @Expose @SerializedName("StockControlWhenSelling") var stockControlWhenSelling: Boolean = false,
    @Expose @SerializedName("AllowPrintPreview") var allowPrintPreview: Boolean = false,
    @Expose @SerializedName("CostMethod") var costMethod: Float = 0F,
    @Expose @SerializedName("ReturnHistory") var returnHistory: Boolean = false,
    @Expose @SerializedName("ChangeTimer") var changeTimer: Boolean = false,
    @Expose @SerializedName("NotAllowUpdateOrder") var notAllowUpdateOrder: Float = 0f,
    @Expose @SerializedName("ElectronicWeightScaleCodeLength") var electronicWeightScaleCodeLength: Float = 0f,
    @Expose @SerializedName("ElectronicWeightScaleCode") var electronicWeightScaleCode: String = "",
    @Expose @SerializedName("BlockOfTimeToUseService") var blockOfTimeToUseService: Float = 0f,
    @Expose @SerializedName("PRP80DPI") var prP80DPI: Float = 0f,
    @Expose @SerializedName("A4DPI") var a4DPI: Float = 0f,
    @Expose @SerializedName("ReceiptPrinterName") var receiptPrinterName: String = "",
    @Expose @SerializedName("KitchenAPrinterName") var kitchenAPrinterName: String = "",
    @Expose @SerializedName("KitchenBPrinterName") var kitchenBPrinterName: String = "",
    @Expose @SerializedName("KitchenCPrinterName") var kitchenCPrinterName: String = "",
    @Expose @SerializedName("KitchenDPrinterName") var kitchenDPrinterName: String = "",
    @Expose @SerializedName("BartenderAPrinterName") var bartenderAPrinterName: String = "",
    @Expose @SerializedName("BartenderBPrinterName") var bartenderBPrinterName: String = "",
    @Expose @SerializedName("BartenderCPrinterName") var bartenderCPrinterName: String = "",
    @Expose @SerializedName("BartenderDPrinterName") var bartenderDPrinterName: String = "",
    @Expose @SerializedName("BarCodePrinterName") var barCodePrinterName: String = "",
    @Expose @SerializedName("PoleDisplay") var poleDisplay: String = "",
    @Expose @SerializedName("PoleDisplayBaudRate") var poleDisplayBaudRate: Float = 0f,
    @Expose @SerializedName("QrCodeEnable") var qrCodeEnable: Boolean = false,
    @Expose @SerializedName("VTQrCodeEnable") var vtQRCodeEnable: Boolean = false,
    @Expose @SerializedName("MerchantCode") var merchantCode: String = "",
    @Expose @SerializedName("MerchantName") var merchantName: String = "",
    @Expose @SerializedName("VTMerchantCode") var vtMerchantCode: String = "",
    @Expose @SerializedName("VTMerchantName") var vtMerchantName: String = "",
    @Expose @SerializedName("SmartPOS_MCC") var merchantCategoryCode: String = "",
    @Expose @SerializedName("LinkPresent") var linkPresent: String = "",
    @Expose @SerializedName("IsPresentVideo") var isPresentVideo: Boolean = true,
    @Expose @SerializedName("SecondMonitor") var secondMonitor: String = "https://www.youtube.com/watch?v=FULcK9psRHs",
    @Expose @SerializedName("PrintKitchenAfterSave") var printKitchenAfterSave: Boolean = false,
    @Expose @SerializedName("ValueToPoint") var valueToPoint: Double = 0.00,
    @Expose @SerializedName("PointToValue") var pointToValue: Float = 0f,

    @Expose @SerializedName("ExcludeOrderDiscount") var excludeOrderDiscount: Boolean = false,
    @Expose @SerializedName("ExcludeProductDiscount") var excludeProductDiscount: Boolean = false,
    @Expose @SerializedName("ProductPositions") var productPosition: String = "",
    @Expose @SerializedName("MapObjects") var mapObjectsString: String = "",
    /**
     * apply khói tạo hoá đơn điện tử
     */
    @Expose @SerializedName("ApplyInvoiceService") var applyInvoiceService : Boolean = false,
    /**
     * phần trăm VAT trên doanh thu
     */
    @Expose @SerializedName("VATOnRevenuePercent") var vatOnRevenuePercent: Int = 0, // lấy phần trăm từ setting
    /**
     *  bật flag apply app firebase realtime
     */
    @Expose @SerializedName("IsApplyFirebase") var applyFirebaseRids: Boolean = false,
    /**
     *  cho phép điều chỉnh subTotal
     */
    @Expose @SerializedName("AllowChangeSubTotal") var allowChangeSubTotal: Boolean = false,

    @Expose @SerializedName("BankAccount") var bankAccount: String = "",
    @Expose @SerializedName("BankAccountName") var bankAccountName: String = "",
    @Expose @SerializedName("BankBIN") var bankBin: String = "",
) {
    // The VAT method under the name most screens read; the same value as VATMethod (no field of its own).
    var vatMethod: Int
        get() = VATMethod
        set(value) { VATMethod = value }

    // Decodes mapObjectsString as a JSON object mapping numeric keys to lists of RoomObject, and
    // Gson turns each string key into an Int, so {"3":[...]} gives key 3. Any exception while
    // parsing, such as from a non-numeric key like {"a":[]}, is caught and turned into an empty
    // map.
    fun getMapObjects(): HashMap<Int, List<RoomObject>> {
        return try {
            // A new Gson instance is built on every call; none is cached on the class.
            val gson = GsonBuilder().create()
            // The anonymous TypeToken subclass keeps the generic map type at runtime. Without it,
            // Gson would build a map with String keys and untyped values instead of Int keys and
            // RoomObject lists.
            gson.fromJson(mapObjectsString, object : TypeToken<HashMap<Int, List<RoomObject>>>() {}.type)
        } catch (e: Exception) {
            HashMap()
        }
    }

    // Serializes every field through Gson under its SerializedName key, so the output is the JSON
    // that convertStringToObject reads back. Logging a Settings therefore prints all values,
    // including the bank account fields. vatMethod has no backing field, so it appears only as
    // VATMethod.
    override fun toString(): String {
        var gson = GsonBuilder().create()
        return gson.toJson(this).toString()
    }

    // Blank productPosition text, whether empty or whitespace, returns an empty map without
    // parsing. Otherwise the JSON object is decoded with Int keys and values, so {"12":3} gives 12
    // -> 3. Unlike getMapObjects there is no catch, so malformed text throws to the caller.
    fun getProductPositionMap(): HashMap<Int, Int> {
        return if (productPosition.isNotBlank()) {
            val gson = GsonBuilder().create()
            gson.fromJson<HashMap<Int, Int>>(productPosition, object : TypeToken<HashMap<Int, Int>>() {}.type) as HashMap<Int, Int>
        } else {
            HashMap()
        }
    }

    companion object {
        /**
         * Parses a full settings JSON, and malformed input throws from Gson. Fields typed Float
         * accept JSON integers, so "CostMethod": 2 reads as 2.0f.
         */
        fun convertStringToObject(content: String): Settings {
            var gson = GsonBuilder().create()
            return gson.fromJson<Settings>(content, object : TypeToken<Settings>() {}.type) as Settings
        }
    }
}
