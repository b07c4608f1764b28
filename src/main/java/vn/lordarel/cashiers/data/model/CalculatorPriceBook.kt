/*
 * Gson model of a price-book rule tied to a category and price book, defaulting to operation "+",
 * type "percent" and value 0.0.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class CalculatorPriceBook(
    @SerializedName("CategoryId")
    var categoryId: Int = 0,
    @SerializedName("Operation")
    var operation: String = "+",
    @SerializedName("PriceBookId")
    var priceBookId: Int = 0,
    @SerializedName("Source")
    var source: String = "",
    @SerializedName("Type")
    var type: String = "percent",
    @SerializedName("Value")
    var value: Double = 0.0
)
