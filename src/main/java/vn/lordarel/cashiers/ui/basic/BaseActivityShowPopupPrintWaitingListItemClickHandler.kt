/*
 * Item click handler that ignores both its index and its QueueDataPrint, so clicks have no effect.
 */
package vn.lordarel.cashiers.ui.basic

import vn.lordarel.cashiers.data.model.QueueDataPrint

internal object BaseActivityShowPopupPrintWaitingListItemClickHandler : Function2<Int, QueueDataPrint, Unit> {
    override fun invoke(index: Int, printData: QueueDataPrint) {

    }
}
