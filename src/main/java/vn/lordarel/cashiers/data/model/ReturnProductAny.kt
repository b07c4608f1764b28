/*
 * Carries a count, a timestamp and results of any type, with no JSON keys.
 */
package vn.lordarel.cashiers.data.model

data class ReturnProductAny(
    var count: Int = 0,
    var results: List<Any> = mutableListOf(),
    var timestamp: String = ""
)
