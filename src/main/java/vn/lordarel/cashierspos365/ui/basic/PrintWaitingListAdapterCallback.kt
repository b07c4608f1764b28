/*
 * Item callback taking a position and print data that does nothing with either.
 */
package vn.lordarel.cashierspos365.ui.basic

import vn.lordarel.cashiers.data.model.QueueDataPrint

object PrintWaitingListAdapterCallback : (Int, QueueDataPrint) -> Unit {
    override fun invoke(pos: Int, printData: QueueDataPrint) {
        // Item clicks are ignored.
    }

}
