/*
 * Renders queued print jobs as rows in a RecyclerView list of mixed items, claiming only the
 * positions that hold a QueueDataPrint. onCreateViewHolder inflates a row and onBindViewHolder
 * casts the item and passes it to bin. bin wires the row-click, delete and print callbacks and
 * fills in a title and a description. Delete and print taps first play a bounce animation, then
 * after 300 ms run their callback on the main thread. The description joins a printer-connection
 * label with a relative "ago" time.
 */
package vn.lordarel.cashiers.ui.more.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.util.extension.DateTimeUtils

/**
 * hiển thị danh sách chờ in
 */
class PrintWaitingDelegate(
        private val mActivity: Activity,
        private val clickItem: (Int, QueueDataPrint) -> Unit,
        private val deleteItem: (Int, QueueDataPrint) -> Unit,
        private val print: (Int, QueueDataPrint) -> Unit
) : AdapterDelegate<List<Any?>>() {
    /**
     * Taken once from the activity in init and reused to inflate every row.
     */
    private val mInflater: LayoutInflater

    init {
        this.mInflater = mActivity.layoutInflater
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_print_waiting, parent, false))
    }

    /**
     * Claims only QueueDataPrint items, which is what makes the unchecked cast in onBindViewHolder
     * hold.
     */
    override fun isForViewType(items: List<Any?>, position: Int): Boolean {
        return items.get(position) is QueueDataPrint
    }

    override fun onBindViewHolder(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as QueueDataPrint)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Set once per holder rather than on each bind, since these views are reused for every
            // item the holder shows.
            view.findViewById<TextView>(R.id.tvNamePrint).isSelected = true
            view.findViewById<TextView>(R.id.tvDescription).isSelected = true
        }

        fun bin(queueDataPrint: QueueDataPrint) {
            view.setOnClickListener {
                // adapterPosition is read when the click happens, so it reflects moves made after
                // binding.
                clickItem(adapterPosition, queueDataPrint)
            }
            view.findViewById<ImageView>(R.id.imgDelete)?.setOnClickListener {
                setAnimation()
                // The 300 ms delay lets the bounce animation play before the callback. MainScope
                // dispatches the callback onto the main thread, and adapterPosition is read only
                // after the wait.
                GlobalScope.launch {
                    delay(300)
                    MainScope().launch {
                        deleteItem(adapterPosition, queueDataPrint)
                    }
                }
            }
            view.findViewById<ImageView>(R.id.imgPrint)?.setOnClickListener {
                setAnimation()
                GlobalScope.launch {
                    delay(300)
                    MainScope().launch {
                        print(adapterPosition, queueDataPrint)
                    }
                }
            }
            //2. nội dung
            view.findViewById<TextView>(R.id.tvNamePrint).text =
                    when (queueDataPrint.typePrint) {
                        "TEMP" -> mActivity.getString(R.string.in_temp)
                        "COOK" -> mActivity.getString(R.string.bao_che_bien)
                        "CASHIER" -> mActivity.getString(R.string.hoa_don_ban_hang)
                        else -> mActivity.getString(R.string.in_html)
                    }
            var description = ""
            queueDataPrint.printer?.let {
                // An unrecognised printer id leaves the label empty but still appends " - ". A
                // null printer adds nothing, not even the separator.
                description = when (it.id) {
                    PrintType.LOCAL_PRINT.value -> mActivity.getString(R.string.in_sunmi)
                    PrintType.LAN_PRINT.value -> mActivity.getString(R.string.in_qua_mang_LAN)
                    PrintType.BLUETOOTH_PRINT.value -> mActivity.getString(R.string.in_qua_bluetooth)
                    PrintType.USB_PRINT.value -> mActivity.getString(R.string.in_sunmi)
                    else -> description
                } + " - "
            }
            // Moving now one second ahead makes a job stamped in the current second still count as
            // earlier and get its elapsed text. A job dated later than that gets no time text.
            val now = Date()
            now.seconds += 1
            if (Date(queueDataPrint.date).before(now)) {
                description += "${DateTimeUtils.getDifferenceDate(Date(queueDataPrint.date), now, mActivity.resources)} ${mActivity.getString(R.string.truoc).lowercase(Locale.getDefault())}"
            }
            view.findViewById<TextView>(R.id.tvDescription).text = description
        }

        /**
         * Plays the bounce_out animation on the whole row, not just the tapped icon.
         */
        fun setAnimation() {
            val anim = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_out)
            view.startAnimation(anim)
        }
    }
}
