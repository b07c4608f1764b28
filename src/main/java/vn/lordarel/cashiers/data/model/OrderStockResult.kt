/*
 * Holds one purchase order as read from JSON, with Gson mapping each property to its capitalised
 * key and nested supplier data held in partner. Serializable lets the whole record, partner
 * included, be passed as one object. Computed getters derive a provisional total from the stored
 * amounts and turn stored timestamp strings into display text through convertTimeZoneToString.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString

/**
 * Every property has a default, so an instance can be built with no arguments and status starts at
 * PROCESS_STATUS.
 */
data class OrderStockResult(

    @SerializedName("AccountingTransactions")
    var accountingTransactions: List<Any> = emptyList(),
    @SerializedName("AccountId")
    var accountId: Int = 0,
    @SerializedName("BranchId")
    var branchId: Int = 0,
    @SerializedName("Code")
    var code: String = "",
    @SerializedName("CreatedBy")
    var createdBy: Int = 0,
    @SerializedName("CreatedDate")
    var createdDate: String = "",
    @SerializedName("Discount")
    var discount: Double = 0.0,
    @SerializedName("DocumentDate")
    var documentDate: String = "",
    @SerializedName("DeliveryDate")
    var deliveryDate: String = "",
    @SerializedName("Description")
    var description: String = "",
    @SerializedName("ExchangeRate")
    var exchangeRate: Double = 0.0,
    @SerializedName("Id")
    var id: Int = 0,
    @SerializedName("ModifiedBy")
    var modifiedBy: Int = 0,
    @SerializedName("ModifiedDate")
    var modifiedDate: String = "",

    @SerializedName("Partner")
    var partner: SupplierResult = SupplierResult(),
    @SerializedName("PartnerId")
    var partnerId: Int = 0,
    @SerializedName("PurchaseOrderDetails")
    var purchaseOrderDetails: List<Any> = emptyList(),

    @SerializedName("PurchaseOrderReturns")
    var purchaseOrderReturns: List<Any> = emptyList(),

    @SerializedName("RetailerId")
    var retailerId: Int = 0,

    @SerializedName("Status")
    var status: Int = PROCESS_STATUS,

    @SerializedName("Total")
    var total: Double = 0.0,

    @SerializedName("TotalPayment")
    var totalPayment: Double = 0.0,

    @SerializedName("VAT")
    var VAT: Double = 0.0

) : Serializable {

    val vatPercent
        get() = 0.0

    val totalProvisional: Double
        get() {
            // Takes VAT out of total and adds discount back, e.g. total 110.0, VAT 10.0, discount
            // 5.0 gives 105.0.
            return total - VAT +  discount
        }

    val createdDateDisplay: String
        get() {
            return convertTimeZoneToString(createdDate)
        }

    val modifiedDateDisplay: String
        get() {
            return convertTimeZoneToString(modifiedDate)
        }

    val documentDateDisplay: String
        get() {
            // Only documentDate is checked for an empty string, returning "" without calling the
            // converter; the other date getters pass their value through as it is.
            return if (documentDate != "") convertTimeZoneToString(documentDate) else ""
        }

    val deliveryDateDisplay: String
        get() {
            return convertTimeZoneToString(deliveryDate)
        }
    // Integer codes 0 to 3 that the status property holds.
    companion object {
        const val TOTAL_STATUS = 0
        const val PROCESS_STATUS = 1
        const val DONE_STATUS = 2
        const val CANCEL_STATUS = 3
    }
}
