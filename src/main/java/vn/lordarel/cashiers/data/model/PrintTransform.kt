/*
 * Pairs an existing room and position with new ones, plus a printer name and an optional employee.
 */
package vn.lordarel.cashiers.data.model

data class PrintTransform(
    val roomName: String,
    val pos: String,
    val newRoomName:String,
    val newPos:String,
    val printerName:String,
    val employee:String = ""
)
