/*
 * Sums the orders for one date: their count and total amount.
 */
package vn.lordarel.cashiers.data.model

import java.util.Date

data class GroupOrder(
    var date: Date,
    var count: Int = 0,
    var total: Double = 0.0
)
