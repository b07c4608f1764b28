/*
 * Inventory with untyped results, built by cloneToInventoryAny; it carries no Gson names.
 */
package vn.lordarel.cashiers.data.model

data class InventoryAny(
    var count: Int = 0,
    var results: MutableList<Any> = mutableListOf(),
    var timestamp: String = ""
)
