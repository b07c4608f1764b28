/*
 * Renders HistoryResult items in a delegate-based RecyclerView list. isForViewType claims them,
 * onCreateViewHolder inflates a row, and onBindViewHolder hands each item to binOrder. binOrder
 * fills the image, product, table, total, quantity, creator, description and date fields and wires
 * the click callback. The user list that names the creator is read from the session settings once,
 * when the delegate is built.
 */
package vn.lordarel.cashiers.ui.history.adapter.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.loadImage

class HistoryAdapterDelegates(val activity: Activity, val mPreferencesHelper: PreferencesHelper, private val itemClick: (HistoryResult) -> Unit) : AdapterDelegate<List<*>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater
    /**
     * This is a snapshot taken at construction, so users added to the session later are not
     * matched until a new delegate is created.
     */
    private val listUser: List<UserVendorSession> = mPreferencesHelper.sessionSetting.users

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        val view = mInflater.inflate(R.layout.item_history_back_product, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is HistoryResult
    }

    /**
     * Payloads are ignored, so partial updates rebind every field.
     */
    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        (holder as ViewHolder).binOrder(items[position] as HistoryResult)
    }

    /**
     * Inner, so binOrder can read the enclosing delegate's activity, preferences helper and user
     * list.
     */
    inner class ViewHolder(val view: View, private val itemClick: (HistoryResult) -> Unit) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun binOrder(historyResult: HistoryResult) {
            // Only the first product image is shown. With no images, the cancel drawable is used
            // as the picture; it is also the loader's fallback.
            if (historyResult.product.productImages.isNotEmpty()) {
                view.findViewById<ImageView>(R.id.productImageView).loadImage(historyResult.product.productImages[0].imageURL!!, activity.resources.getDrawable(R.drawable.ic_cancel_red_48dp))
            } else {
                view.findViewById<ImageView>(R.id.productImageView).setImageDrawable(activity.resources.getDrawable(R.drawable.ic_cancel_red_48dp))
            }
            // Selecting a TextView is what lets marquee ellipsizing scroll it.
            view.findViewById<TextView>(R.id.tvNameProductView).isSelected = true
            view.findViewById<TextView>(R.id.tvNameProductView).text = historyResult.product.name
            // Example: a room named A1 at position 3 shows A1[3].
            view.findViewById<TextView>(R.id.tvTableView).text = historyResult.room?.name + "[" + historyResult.pos?.toString() + "]"
            view.findViewById<TextView>(R.id.tvTableView).isSelected = true
            view.findViewById<TextView>(R.id.totalPaymentView).text = historyResult.total?.formatPriceTimeDescription() + mPreferencesHelper.getCurrencyUnit()
            // Uses the large unit's name when the product is counted in its large unit, and the
            // ordinary unit's name otherwise.
            val units = if (historyResult.product.isLargeUnit) historyResult.product.largeUnit else historyResult.product.unit
            view.findViewById<TextView>(R.id.tvAmountTitle).text = activity.getString(R.string.so_luong) + " x " + historyResult.quantity.formatPriceTimeDescription() + " " + units
            // A user without an id is matched as id 0; an unknown creator is shown as "Admin"
            val user = listUser.find { historyResult.createdBy == (it.id ?: 0) }
            view.findViewById<TextView>(R.id.tvCancelPerson).text = user?.name ?: "Admin"
            view.findViewById<TextView>(R.id.tvCancelPerson).isSelected = true
            view.findViewById<TextView>(R.id.tvReasonReturnProductText).text = historyResult.description
            view.findViewById<TextView>(R.id.tvReasonReturnProductText).isSelected = true
            view.findViewById<TextView>(R.id.tvDateView).text = historyResult.createdDate.convertTimeZoneToString()
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener { itemClick.invoke(historyResult) }
        }
    }

}
