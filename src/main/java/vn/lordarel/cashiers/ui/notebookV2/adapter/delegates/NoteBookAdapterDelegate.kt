/*
 * Renders NoteBookResult items as rows in a RecyclerView whose list can hold several item types.
 * The host adapter first asks isForViewType which delegate owns a position, then calls
 * onCreateViewHolder and onBindViewHolder on that delegate. Tapping a row calls seeDetail, and
 * tapping the add image calls addToListOrder; both receive the row's position and its item.
 */
package vn.lordarel.cashiers.ui.notebookV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.NoteBookResult

class NoteBookAdapterDelegate(
    val activity: Activity, val seeDetail: (Int, NoteBookResult) -> Unit,
    val addToListOrder: (Int, NoteBookResult) -> Unit
) :
    AdapterDelegate<List<*>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_note_book, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: kotlin.collections.List<*>, position: Int): Boolean {
        // This delegate claims a position only when its element is a NoteBookResult, which is what
        // lets the unchecked casts in onBindViewHolder succeed.
        return items[position] is NoteBookResult
    }

    override fun onBindViewHolder(
        items: kotlin.collections.List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: kotlin.collections.List<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as NoteBookResult)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layoutRoot = itemView.findViewById<ConstraintLayout>(R.id.layoutRoot)
        val nameView = itemView.findViewById<TextView>(R.id.tvNameGroup)
        val imageView = itemView.findViewById<ImageView>(R.id.imageAdd)
        val descriptionView = itemView.findViewById<TextView>(R.id.tvDescription)

        init {
            nameView.isSelected = true
            descriptionView.isSelected = true
        }

        fun bin(noteBook: NoteBookResult) {
            // The listeners are set again on each bind so that they capture the current item. The
            // position is read from adapterPosition when the click happens rather than at bind
            // time, so it follows later moves of the row.
            layoutRoot.setOnClickListener { seeDetail(adapterPosition, noteBook) }
            imageView.setOnClickListener { addToListOrder(adapterPosition, noteBook)}

            nameView.text = noteBook.getNameDisplay()

            // A null or empty description hides the view with GONE so it takes no space. The text
            // is still set so that a reused holder drops the previous row's description.
            descriptionView.visibility = if(noteBook.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            descriptionView.text = noteBook.description ?: ""

        }
    }

}
