/*
 * Describes a change to one named field of a promotion, sent through Gson as Field, PromotionId
 * and Value.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PromotionUpdate(@SerializedName("Field") var field: String = "",
                           @SerializedName("PromotionId") var promotionId: Int = 0,
                           @SerializedName("Value") var value: Any?= null) : Serializable
