/*
 * Carries a product's price and large-unit price within a price book entry, with Gson mapping each
 * field to its capitalized key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a value can be built with no arguments and absent ids stay
 * zero.
 */
data class UpdateProductOfPriceBook(

	@field:SerializedName("Price")
	val price: Double = 0.0,

	@field:SerializedName("PriceBookDetailId")
	val priceBookDetailId: Int = 0,

	@field:SerializedName("PriceBookId")
	val priceBookId: Int = 0,

	@field:SerializedName("PriceLargeUnit")
	val priceLargeUnit: Double = 0.0,

	@field:SerializedName("ProductId")
	val productId: Int = 0
)
