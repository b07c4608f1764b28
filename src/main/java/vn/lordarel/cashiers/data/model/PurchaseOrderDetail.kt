/*
 * Holds one purchase order line: the product, its quantity, whether the large unit is used with
 * its conversion value, and the purchase and selling prices. The companion builds a line by
 * copying these from an OrderStockListDetailResult.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default of zero or false, so any field can be left out when building a
 * line.
 */
data class PurchaseOrderDetail(
    @SerializedName("ConversionValue")
    val conversionValue: Double = 0.0,
    @SerializedName("IsLargeUnit")
    val isLargeUnit: Boolean = false,
    @SerializedName("Price")
    val price: Double = 0.0,
    @SerializedName("ProductId")
    val productId: Int = 0,
    @SerializedName("Quantity")
    val quantity: Double = 0.0,
    @SerializedName("SellingPrice")
    val sellingPrice: Double = 0.0
) : Serializable {
    companion object{
        /**
         * Copies the six fields one to one by name, with no conversion or rounding.
         */
        fun mapFromOrderStockDetailResult(result: OrderStockListDetailResult): PurchaseOrderDetail {
            return PurchaseOrderDetail(
                productId = result.productId,
                quantity = result.quantity,
                price = result.price,
                isLargeUnit = result.isLargeUnit,
                conversionValue = result.conversionValue,
                sellingPrice = result.sellingPrice
            )
        }
    }
}
