/*
 * Receives a list of QueueDataPrint entries and hands the adapter a mutable copy of it. It then
 * sets the title to the R.string.danh_sach_lenh_in_loi text followed by the count, so three
 * entries give the suffix " (3)".
 */
package vn.lordarel.cashiers.ui.basic

import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter

internal class BaseActivityShowPopupPrintWaitingListNextHandler(
    private val adapter: PrintWaitingAdapter,
    private val title: TextView,
    private val activity: BaseActivity
) : (List<QueueDataPrint>) -> Unit {

    override fun invoke(list: List<QueueDataPrint>) {
        adapter.setList(list.toMutableList())
        title.text = activity.getString(R.string.danh_sach_lenh_in_loi) + " (${list.size})"
    }

}
