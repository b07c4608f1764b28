/*
 * Displays PayResult rows in a RecyclerView through the AdapterDelegates library. isForViewType
 * claims an item, onCreateViewHolder inflates item_payoo_overall, and onBindViewHolder casts the
 * item and passes it to ViewHolder.bin. bin fills in the code, paid status, total with currency
 * unit, partner, room name and time, and sends row clicks to onClick.
 */
package vn.lordarel.cashiers.ui.payoo.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.numberFormat

class PayooOverallDelegate(val activity: Activity, private val dataManager: DataManager, private val preferencesHelper: PreferencesHelper, private val onClick: ((position: Int, item: PayResult) -> Unit)) : AdapterDelegate<List<*>>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // This delegate accepts a position only when its element is a PayResult, so the cast in
        // onBindViewHolder holds for every position routed here.
        return items[position] is PayResult
    }

    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        val payResult = items[position] as PayResult
        (holder as ViewHolder).bin(payResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_payoo_overall, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(payResult: PayResult) {
            // The listener is set again on each bind and reads adapterPosition only when a click
            // happens, so it reports the row's current position rather than the one it had at bind
            // time.
            view.setOnClickListener { onClick(adapterPosition, payResult) }
            // View ids live in the application's own R package
            val tvCode = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_Code)
            val tvTotalPayment = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_TotalPayment)
            val tvRoomName = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_RoomName)
            val tvTime = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_Time)
            val tvPartner = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_Partner)
            val tvGroupRoom = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_GroupRoom)
            // Status picks the label shown in tvGroupRoom: true gives da_thanh_toan and false
            // gives chua_thanh_toan.
            when (payResult.status) {
                true -> tvGroupRoom.text = activity.resources.getString(R.string.da_thanh_toan)
                false -> tvGroupRoom.text = activity.resources.getString(R.string.chua_thanh_toan)
            }
            tvCode.text = payResult.code
            // Total, partner, room and time are cleared first, so a recycled view does not keep
            // an earlier item's text when jsonContent or the room name is missing.
            tvTotalPayment.text = ""
            tvPartner.text = ""
            tvRoomName.text = ""
            tvTime.text = ""
            payResult.jsonContent?.let { dataByJson ->
                tvTotalPayment.text = "${dataByJson.total.numberFormat()} ${preferencesHelper.currencyUnit}"
                // A null or empty partner name falls back to the khach_le string.
                tvPartner.text = when (dataByJson.partner?.name.isNullOrEmpty()) {
                    true -> activity.resources.getString(R.string.khach_le)
                    false -> dataByJson.partner?.name
                }
                // The first lambda casts activity to BaseActivity, so that lambda fails if the
                // host is any other Activity. With roomName "A1" and pos "2", it yields "A1" when
                // isScreenShop is set and "A1 [2]" otherwise. The room text is only written when
                // the returned name is non-null and non-empty, so it otherwise keeps the blank set
                // above.
                dataManager.handlerTypeScreen(
                        { if ((activity as BaseActivity).preferencesHelper.isScreenShop) "${dataByJson.roomName}" else "${dataByJson.roomName} [${dataByJson.pos}]" },
                        { "" },
                        { "${dataByJson.roomName} [${dataByJson.pos}]" })?.let { name ->
                    if (name.isNotEmpty())
                        tvRoomName.text = name
                }
                // A null or empty activeDate leaves the time blank. Any other value is formatted
                // by convertTimeZoneToString.
                tvTime.text = if (dataByJson.activeDate.isNullOrEmpty())
                    ""
                else
                    convertTimeZoneToString(dataByJson.activeDate)
            }
        }
    }
}
