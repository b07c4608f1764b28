/*
 * Records who served which room on a date, and hides listed system account names when displayed.
 */
package vn.lordarel.cashiers.data.model

import java.util.Date

data class GroupServeHistory(
    val date: Date,
    val name: String = "",
    val roomName: String = ""
) {
    // System accounts are not shown by name
    fun getNameDisplay(): String {
        // The match is exact and case-sensitive, so any other name is shown unchanged.
        return if (listOf("quantri@shop.example", "admin@shop.example").contains(name)) {
            ""
        } else {
            name
        }
    }
}
