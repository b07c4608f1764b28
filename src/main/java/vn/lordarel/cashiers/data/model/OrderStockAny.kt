package vn.lordarel.cashiers.data.model

import java.io.Serializable

/**
 * Purchase orders mixed with the headers the list shows between them.
 */
data class OrderStockAny(
    var count: Int = 0,
    var result: MutableList<Any> = mutableListOf()
) : Serializable
