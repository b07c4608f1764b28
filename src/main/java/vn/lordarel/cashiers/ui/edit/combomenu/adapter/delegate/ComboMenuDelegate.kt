/*
 * Draws each ComponentsDetail item of a mixed list as a combo row with name, code, unit button, an
 * editable quantity, and increase, decrease and remove buttons. The row changes the bound
 * ComponentsDetail object in place. It then reports the change through the constructor callbacks,
 * together with the holder's adapter position. product.isLargeUnit decides which field is shown
 * and changed: quantityLargeUnit when true, quantity otherwise.
 */
package vn.lordarel.cashiers.ui.edit.combomenu.adapter.delegate

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.util.extension.numberFormat

class ComboMenuDelegate(private val activity: Activity,
                        private val clickUnit: (Int, ComponentsDetail) -> Unit,
                        private val removeAction: (Int, ComponentsDetail) -> Unit,
                        val  editQuantity: (Int, ComponentsDetail) -> Unit)
    : AdapterDelegate<List<Any>>() {
    private val layoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(
                R.layout.item_combo_menu,
                parent, false)
        return ViewHolder(view)
    }

    /**
     * Only ComponentsDetail entries are claimed, so other item types in the list are left to other
     * delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ComponentsDetail
    }

    /**
     * The payload is not read, so every bind, partial or not, rewrites the whole row and replaces
     * its click listeners.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        val componentsDetail = items[position] as ComponentsDetail
        (holder as ViewHolder).binData(componentsDetail)
    }

    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        @SuppressLint("ClickableViewAccessibility")
        fun binData(componentsDetail: ComponentsDetail) {
            view.findViewById<TextView>(R.id.tvName).text = componentsDetail.product.name
            view.findViewById<TextView>(R.id.tvCode).text = componentsDetail.product.code
            // The label is the large unit name when isLargeUnit is set, else the base unit name.
            view.findViewById<Button>(R.id.btnUnit).text = if (componentsDetail.product.isLargeUnit) componentsDetail.product.largeUnit else componentsDetail.product.unit
            view.findViewById<Button>(R.id.btnUnit).setOnClickListener {
                // adapterPosition is read at click time, not at bind time, so it follows moves
                // made after the row was bound.
                clickUnit(adapterPosition, componentsDetail)
            }
            view.findViewById<EditText>(R.id.edtQuantity).setText(if (componentsDetail.product.isLargeUnit) numberFormat(componentsDetail.quantityLargeUnit) else numberFormat(componentsDetail.quantity))

            // A new watcher is made on every bind. It stores the parsed number in the quantity
            // field for the current unit, then calls editQuantity. The value 25 is passed
            // unchanged to TextWatcherDecimal.
            val tw = TextWatcherDecimal(
                    view.findViewById<EditText>(R.id.edtQuantity), 25
            ) { quantity ->
                if (!componentsDetail.product.isLargeUnit) {
                    componentsDetail.quantity = quantity
                } else {
                    componentsDetail.quantityLargeUnit = quantity
                }
                editQuantity(adapterPosition, componentsDetail)
            }
            // The watcher is attached only while the field has focus, so programmatic text changes are not reported
            view.findViewById<EditText>(R.id.edtQuantity).setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    view.findViewById<EditText>(R.id.edtQuantity).addTextChangedListener(tw)
                } else {
                    view.findViewById<EditText>(R.id.edtQuantity).removeTextChangedListener(tw)
                }
            }
            view.findViewById<ImageButton>(R.id.btnDecrease).setOnClickListener {
                // The stop applies when the quantity for the unit shown is 1.0.
                if ((if (componentsDetail.product.isLargeUnit) componentsDetail.quantityLargeUnit else componentsDetail.quantity) == 1.0) {
                    return@setOnClickListener
                }
                // Example: with isLargeUnit false and quantity 3.0, a tap sets quantity to 2.0,
                // shows it and reports it. Only an exact 1.0 stops the tap, so 1.5 would become
                // 0.5.
                if (componentsDetail.product.isLargeUnit) {
                    componentsDetail.quantityLargeUnit -= 1;
                    view.findViewById<EditText>(R.id.edtQuantity).setText(numberFormat(componentsDetail.quantityLargeUnit))
                } else {
                    componentsDetail.quantity -= 1;
                    view.findViewById<EditText>(R.id.edtQuantity).setText(numberFormat(componentsDetail.quantity))
                }
                editQuantity(adapterPosition, componentsDetail)
            }

            // Increase has no upper limit. It adds 1 to the quantity for the current unit, writes
            // the formatted value back into the field and reports it.
            view.findViewById<ImageButton>(R.id.btnIncrease).setOnClickListener {
                if (componentsDetail.product.isLargeUnit) {
                    componentsDetail.quantityLargeUnit += 1;
                    view.findViewById<EditText>(R.id.edtQuantity).setText(numberFormat(componentsDetail.quantityLargeUnit))
                } else {
                    componentsDetail.quantity += 1;
                    view.findViewById<EditText>(R.id.edtQuantity).setText(numberFormat(componentsDetail.quantity))
                }
                editQuantity(adapterPosition, componentsDetail)
            }
            // The row changes no data here; removing the item is left to the removeAction
            // callback.
            view.findViewById<ImageButton>(R.id.btnRemove).setOnClickListener {
                removeAction(adapterPosition, componentsDetail)
            }
        }

    }

}
