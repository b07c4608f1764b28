/*
 * Renders each InventoryDetailResult in a mixed-item RecyclerView list and sends the user's edits
 * back through the five constructor callbacks. isForViewType claims the positions that hold that
 * model, onCreateViewHolder inflates the row, and onBindViewHolder hands the item to the holder's
 * bin. Each bind fills the labels and colours, then wires the count and cost fields. Their text
 * watchers stay attached only while the field has focus, so setText during a rebind reports
 * nothing. mActivity must be a BaseActivity, since the count wiring and the stepper cast it to
 * that type.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.delegate

import android.app.Activity
import android.graphics.Color
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_inventory_edit_product.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherQuantity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.formatQuantityNegative

/**
 * Every callback receives adapterPosition as read when the event fires, not the position at bind
 * time, together with the bound item.
 */
class InventoryEditODelegate(private val mActivity: Activity,
                             private val clickSize: (position: Int, result: InventoryDetailResult) -> Unit,
                             private val deleteItem: (position: Int, result: InventoryDetailResult) -> Unit,
                             val actualCountChange: (position: Int, change: Double, result: InventoryDetailResult) -> Unit,
                             val costItemChange: (position: Int, change: Double, result: InventoryDetailResult) -> Unit
) : AdapterDelegate<List<Any>>() {
    /**
     * Taken once from the activity and reused for every row inflation.
     */
    private val mInflater: LayoutInflater

    init {
        mInflater = mActivity.layoutInflater
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_inventory_edit_product, viewGroup, false))
    }

    /**
     * Matches by runtime type alone, so the other delegates of the same adapter handle any other
     * item class.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is InventoryDetailResult
    }

    /**
     * Payloads are ignored, so every bind redoes the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as InventoryDetailResult)
    }

    /**
     * Declared inner so that the holder can reach mActivity and the callbacks of the delegate.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These keep the watcher from the previous bind, so a recycled holder can detach it before
         * new text is set. Otherwise the old watcher, still tied to an earlier item, would fire.
         */
        private var countWatcher: TextWatcher? = null
        private var costWatcher: TextWatcher? = null

        init {
            view.tvProductName.isSelected = true
            view.tvProductCode.isSelected = true
        }

        fun bin(inventoryDetailResult: InventoryDetailResult) {
            view.tvProductName.text = inventoryDetailResult.product.name
            view.tvProductCode.text = inventoryDetailResult.product.code

            // Blue is the default, and a large unit switches to orange. The same colour is reused
            // for the on-hand count below.
            var color = Color.parseColor("#2196F3")
            if (inventoryDetailResult.isLargeUnit) {
                view.tvProductUnit.text = inventoryDetailResult.product.largeUnit
                color = Color.parseColor("#F57F17")
            } else {
                view.tvProductUnit.text = inventoryDetailResult.product.unit
            }
            view.tvProductUnit.setTextColor(color)

            // A negative stock level, for example onHand = -3, is shown in dark grey instead of
            // the unit colour.
            if (inventoryDetailResult.onHand >= 0) {
                view.tvInventoryCount.setTextColor(color)
            } else {
                view.tvInventoryCount.setTextColor(Color.parseColor("#424240"))
            }
            view.tvInventoryCount.text = formatQuantityNegative(inventoryDetailResult.onHand)

            (mActivity as BaseActivity).handlerMultiUIh960Default(
                {
                    // The text is set after the earlier bind's watcher is removed, so rebinding
                    // never reports a count change.
                    countWatcher?.let { view.etCount.removeTextChangedListener(it) }
                    // The field is filled before the new watcher exists, so this setText triggers
                    // no callback.
                    view.etCount.setText(formatQuantityNegative(inventoryDetailResult.actualCount))
                    val watcher = TextWatcherQuantity(view.etCount, 5) {
                        actualCountChange.invoke(this.adapterPosition, it, inventoryDetailResult)
                    }
                    countWatcher = watcher
                    // A field that already has focus at bind time gets no focus-change event, so
                    // the watcher is attached here directly.
                    if (view.etCount.hasFocus()) view.etCount.addTextChangedListener(watcher)
                    view.etCount.setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            (v as EditText).addTextChangedListener(watcher)
                        } else {
                            (v as EditText).removeTextChangedListener(watcher)
                        }
                    }
                    // The stepper buttons rewrite etCount through getActualCountChange and pass
                    // the value it returns straight to actualCountChange.
                    view.btnDescending.setOnClickListener { actualCountChange.invoke(this.adapterPosition, getActualCountChange(false), inventoryDetailResult) }
                    view.btnAscending.setOnClickListener { actualCountChange.invoke(this.adapterPosition, getActualCountChange(true), inventoryDetailResult) }
                },
                {
                    // The alternate layout uses etCount2 but shares countWatcher. No stepper
                    // buttons are wired for it.
                    countWatcher?.let { view.etCount2.removeTextChangedListener(it) }
                    view.etCount2.setText(formatQuantityNegative(inventoryDetailResult.actualCount))
                    val watcher = TextWatcherQuantity(view.etCount2, 5) {
                        actualCountChange.invoke(this.adapterPosition, it, inventoryDetailResult)
                    }
                    countWatcher = watcher
                    if (view.etCount2.hasFocus()) view.etCount2.addTextChangedListener(watcher)
                    view.etCount2.setOnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            (v as EditText).addTextChangedListener(watcher)
                        } else {
                            (v as EditText).removeTextChangedListener(watcher)
                        }
                    }
                }
            )
            // Tapping the name, the code or the unit all raise the same clickSize callback.
            view.tvProductName.setOnClickListener { clickSize.invoke(this.adapterPosition, inventoryDetailResult) }
            view.tvProductCode.setOnClickListener { clickSize.invoke(this.adapterPosition, inventoryDetailResult) }
            view.tvProductUnit.setOnClickListener { clickSize.invoke(this.adapterPosition, inventoryDetailResult) }
            view.imgDelete.setOnClickListener { deleteItem.invoke(this.adapterPosition, inventoryDetailResult) }

            // The cost field follows the same detach, fill and focus-gated watcher pattern as the
            // count, using costWatcher.
            costWatcher?.let { view.etCost.removeTextChangedListener(it) }
            view.etCost.setText(inventoryDetailResult.costDisplay)
            val watcherCost = TextWatcherDecimal(view.etCost, 11) {
                costItemChange.invoke(this.adapterPosition, it, inventoryDetailResult)
            }
            costWatcher = watcherCost
            if (view.etCost.hasFocus()) view.etCost.addTextChangedListener(watcherCost)
            view.etCost.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    (v as EditText).addTextChangedListener(watcherCost)
                } else {
                    // Losing focus also hides the soft keyboard before the watcher is detached.
                    mActivity.hideSoftKeyboard()
                    (v as EditText).removeTextChangedListener(watcherCost)
                }
            }
        }

        // Steps the count field up or down by one (never below zero) and returns the resulting value
        fun getActualCountChange(ascending: Boolean): Double {
            (mActivity as BaseActivity).hideSoftKeyboard()
            // An exception while parsing or rewriting the field is swallowed, which leaves the
            // field unchanged.
            var result: Double
            try {
                result = view.etCount.text.toString().convertTextDecimalToDouble()
                if (ascending) {
                    view.etCount.setText(formatQuantityNegative(result + 1))
                } else {
                    // The field is only decremented when its value is positive. Coercion turns 0.5
                    // into 0 rather than -0.5, and a field at 0 stays unchanged.
                    if (result > 0) {
                        view.etCount.setText(formatQuantityNegative((result - 1).coerceAtLeast(0.0)))
                    }
                }
            } catch (ex: Exception) {
            }
            // The field is read back, so the value returned is what is now displayed. For example,
            // "2" stepped up becomes "3" and returns 3.0.
            result = view.etCount.text.toString().convertTextDecimalToDouble()
            return result
        }
    }
}
