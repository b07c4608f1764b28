/*
 * Holds the price book fields that toPriceBook wraps in a PriceBook, bound to the same JSON keys,
 * plus LimitUsers, which that conversion leaves empty. Every field except id is mutable.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

data class PriceBookResult(
    @SerializedName("EndDate")
    var endDate: String = "",
    @SerializedName("Id")
    val id: Int = 0,
    @SerializedName("LimitBranchs")
    var limitBranchs: String = "",
    @SerializedName("LimitCustomerGroups")
    var limitCustomerGroups: String = "",
    @SerializedName("LimitUsers")
    var limitUsers: String = "",
    @SerializedName("Name")
    var name: String = "",
    @SerializedName("StartDate")
    var startDate: String = ""
)
