/*
 * Holds a room, quantity, date and product index; date and productIndex have no default.
 */
package vn.lordarel.cashiers.data.model

import java.util.Date

data class KitchenPlus(var roomId: Int = 0, var pos: String = "A", var roomName: String = "", var quantity: Double = 0.0,var date: Date,var productIndex:Int)
