/*
 * Counts stock orders for one date, which may be null.
 */
package vn.lordarel.cashiers.data.model

import java.util.Date

data class GroupOrderStock(
    val date: Date?,
    val count: Int = 0
)
