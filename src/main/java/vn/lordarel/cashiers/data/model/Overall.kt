/*
 * Holds numeric totals parsed from JSON by Gson, with each property bound by @SerializedName to
 * its capitalized key.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor; Gson can use it,
 * leaving keys absent from the JSON at 0.0. The count fields are typed Double as well.
 */
data class Overall(
    @SerializedName("AllCash") val allCash: Double = 0.0,
    @SerializedName("AllDebt") val allDebt: Double = 0.0,
    @SerializedName("AllOrders") val allOrders: Double = 0.0,
    @SerializedName("AllOther") val allOther: Double = 0.0,
    @SerializedName("AllReturn") val allReturn: Double = 0.0,
    @SerializedName("AllRevenue") val allRevenue: Double = 0.0,
    @SerializedName("Cash") val cash: Double = 0.0,
    @SerializedName("Debt") val debt: Double = 0.0,
    @SerializedName("Expiry") val expiry: Double = 0.0,
    @SerializedName("Orders") val orders: Double = 0.0,
    @SerializedName("Other") val other: Double = 0.0,
    @SerializedName("ReturnCount") val returnCount: Double = 0.0,
    @SerializedName("Return") val returnX: Double = 0.0,
    @SerializedName("Revenue") val revenue: Double = 0.0,
    @SerializedName("Table") val table: Double = 0.0,
    @SerializedName("TableCount") val tableCount: Double = 0.0
)
