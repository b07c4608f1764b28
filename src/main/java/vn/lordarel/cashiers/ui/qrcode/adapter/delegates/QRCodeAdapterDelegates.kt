/*
 * Renders each PayResult in the list as a QR code payment row. onCreateViewHolder inflates the
 * row, and the ViewHolder marks its text views selected once, when it is created. On every bind,
 * bin sets fresh click listeners and refills the status, code, total, partner, room and time from
 * the PayResult and its jsonContent. A tap on the row calls detailClick, and a tap on the create
 * button calls normalClick; both receive the holder's position and the bound item.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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

/**
 * Both callbacks are supplied by the owning adapter and are called with the adapter position and
 * the PayResult that was bound.
 */
class QRCodeAdapterDelegates(
    val mActivity: Activity, private val preferencesHelper: PreferencesHelper,
    private val dataManager: DataManager,
    private val detailClick: (Int, PayResult) -> Unit,
    private val normalClick: (Int, PayResult) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_qrcode, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims every PayResult position; the cast in onBindViewHolder relies on this check.
        return items[position] is PayResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as PayResult)
    }

    inner class ViewHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        /**
         * Runs once per holder, not on each bind, so the selected state carries over when the
         * holder is recycled. A TextView only scrolls a marquee while it is selected.
         */
        init {
            view.findViewById<TextView>(R.id.tv_RoomName).isSelected = true
            view.findViewById<TextView>(R.id.tv_Code).isSelected = true
            view.findViewById<TextView>(R.id.tv_GroupRoom).isSelected = true
            view.findViewById<TextView>(R.id.tv_Partner).isSelected = true
            view.findViewById<TextView>(R.id.tv_TitleTime).isSelected = true
            view.findViewById<TextView>(R.id.tv_Time).isSelected = true
            view.findViewById<TextView>(R.id.tv_TotalPayment).isSelected = true
            view.findViewById<TextView>(R.id.tv_TitleTotalPayment).isSelected = true
        }

        fun bin(payResult: PayResult) {

            // Listeners are replaced on every bind so they capture the current payResult.
            // adapterPosition is read when the click happens, so it can be
            // RecyclerView.NO_POSITION (-1) if the row has been removed.
            view.setOnClickListener { detailClick(adapterPosition, payResult) }

            val roomName = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_RoomName)
            val groupRoom = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_GroupRoom)
            val code = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_Code)
            val partner = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_Partner)
            val time = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_Time)
            val totalPayment = view.findViewById<TextView>(vn.lordarel.cashierspos365.R.id.tv_TotalPayment)
            val btnCreateQRCode = view.findViewById<Button>(R.id.btn_CreateQRCode)
            btnCreateQRCode.setOnClickListener { normalClick(adapterPosition, payResult) }

            // The status flag alone picks which of the two string resources is shown.
            if (payResult.status) {
                groupRoom.text = mActivity.resources.getString(R.string.da_thanh_toan)
            } else {
                groupRoom.text = mActivity.resources.getString(R.string.chua_thanh_toan)
            }

            code.text = payResult.code

            // The total, partner, room and time views are cleared first, so with no jsonContent
            // a recycled row does not keep values from an earlier item.
            totalPayment.text = ""
            partner.text = ""
            roomName.text = ""
            time.text = ""
            // When jsonContent is null, the fields cleared above stay blank and only the status
            // and code are shown.
            payResult.jsonContent?.let { jsonContent ->

                val currencyUnit = preferencesHelper.getCurrencyUnit()
                // The formatted total, a space, then the stored currency unit.
                totalPayment.text = jsonContent.total.numberFormat() + " " + currencyUnit
                var roomPartner = jsonContent.partner?.name
                // A null or empty partner name falls back to the khach_le string resource.
                roomPartner = if (roomPartner.isNullOrEmpty())
                    mActivity.resources.getString(R.string.khach_le)
                else
                    jsonContent.partner?.name

                partner.text = roomPartner
                // An empty result from handlerTypeScreen leaves roomName cleared; for example,
                // the second screen type returns "".
                val nameAndPos = dataManager.handlerTypeScreen({
                    // In shop mode only the room name is used; otherwise the pos is added in
                    // brackets, so a room "A1" with pos 2 shows as "A1 [2]".
                    if ((mActivity as BaseActivity).preferencesHelper.isScreenShop()) {
                        jsonContent.roomName.toString()
                    } else {
                        "${jsonContent.roomName} [${jsonContent.pos}]"
                    }
                }, { "" }, { jsonContent.roomName.toString() })
                if (!nameAndPos.isNullOrEmpty())
                    roomName.text = nameAndPos

                // A missing or empty activeDate gives a blank time; otherwise the value is
                // converted with convertTimeZoneToString.
                time.text = if (jsonContent.activeDate.isNullOrEmpty()) "" else jsonContent.activeDate.convertTimeZoneToString()
            }

        }
    }
}
