/*
 * Counts returned products for one date, with zero as the default.
 */
package vn.lordarel.cashiers.data.model

import java.util.Date

data class GroupReturnProduct(
    val date: Date,
    val count: Int = 0
)
