/*
 * Records a notification message with the time it happened and a count starting at one.
 */
package vn.lordarel.cashiers.data.model

import java.util.Date

data class NotifyEvent(
    var message: String = "",
    val time: Date,
    var count: Int = 1 ) {

    override fun toString(): String {
        return "NotifyEvent(message=$message, time=$time, count=$count)"
    }
}
