/*
 * Loose container for a count, untyped result items and a timestamp string.
 */
package vn.lordarel.cashiers.data.model

data class ServeHistoryAny(
    var count: Int = 0,
    var results: MutableList<Any> = mutableListOf(),
    var timestamp: String = ""
)
