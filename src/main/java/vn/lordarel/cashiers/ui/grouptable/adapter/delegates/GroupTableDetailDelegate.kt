/*
 * Displays Room items in a RecyclerView list that mixes item types. Positions holding a Room are
 * claimed, and each row is inflated from item_group_table_detail. Binding writes the room's name
 * into its single text view, and rows get no click handling.
 */
package vn.lordarel.cashiers.ui.grouptable.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_group_table_detail.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Room

class GroupTableDetailDelegate(private val activity: Activity) : AdapterDelegate<List<Any>>() {


    private val mInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = this.mInflater.inflate(R.layout.item_group_table_detail, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Room
    }

    /**
     * Both casts rely on isForViewType having matched a Room at this position. Payloads are
     * ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bin(items[position] as Room)
    }


    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(room: Room) {
            view.tvTableName.text = room.name
        }
    }
}
