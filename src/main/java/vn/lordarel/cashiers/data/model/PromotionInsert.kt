/*
 * Pairs a product id with a promotion id, sent through Gson under PascalCase JSON keys.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PromotionInsert(@SerializedName("ProductId") var productId: Int = 0, @SerializedName("PromotionId") var promotionId : Int = 0) : Serializable
