/*
 * Carries an order page's count and timestamp with results of any element type.
 */
package vn.lordarel.cashiers.data.model

data class OrderAny(
    var count: Int = 0,
    var results: List<Any> = ArrayList(),
    var timestamp: String = ""
) {
    override fun toString(): String {
        return "OrderAny(count=$count, results=$results, timestamp=$timestamp)"
    }

}
