/*
 * Renders the Categorie entries of a mixed List<Any> in a delegate-based RecyclerView adapter,
 * inflating item_note_book for each row. A tap on a row goes to seeDetail and a tap on the add
 * image goes to addToListOrder, each with the position and the bound category. Rows alternate
 * background colours by position.
 */
package vn.lordarel.cashiers.ui.groupbook.adapter.delegates

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie

class GroupBookAdapterDelegate(
    val activity: Activity,
    val seeDetail: (position: Int, Categorie) -> Unit,
    val addToListOrder: (position: Int, Categorie) -> Unit

) :
    AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_note_book, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // This delegate claims only Categorie items, and that is what keeps the cast in
        // onBindViewHolder from failing for its rows.
        return items[position] is Categorie
    }

    override fun onBindViewHolder(
        items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as Categorie)
    }

    inner class ViewHolder(itemVew: View) :
        RecyclerView.ViewHolder(itemVew) {
        val layoutRoot: ConstraintLayout = itemVew.findViewById(R.id.layoutRoot)
        val nameView: TextView = itemVew.findViewById(R.id.tvNameGroup)
        val imageView: ImageView = itemVew.findViewById(R.id.imageAdd)

        init {
            nameView.isSelected = true
        }

        fun bin(categorie: Categorie) {
            // Listeners are replaced on every bind so they capture the current categorie, while
            // adapterPosition is read when the click happens.
            layoutRoot.setOnClickListener {
                seeDetail(adapterPosition, categorie)
            }
            imageView.setOnClickListener {
                addToListOrder(adapterPosition, categorie)
            }
            // Odd positions get the stripe colour and even ones white, so position 3 is striped
            // and 4 is white. Both branches set a background, so a recycled row never keeps its
            // previous one.
            if (adapterPosition % 2 != 0) {
                layoutRoot.setBackgroundResource(R.color.colorItemListSpace1)
            } else {
                layoutRoot.setBackgroundColor(Color.WHITE)
            }
            nameView.text = categorie.name
        }
    }
}
