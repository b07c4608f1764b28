/*
 * Binds inventory count rows inside a RecyclerView whose list mixes item types. Collapsed rows get
 * zero height, while expanded rows show product name, code, unit, on-hand stock, an editable
 * actual count, an editable cost and the difference. Edits are not written into the item here.
 * Each edit is reported to a constructor callback with the adapter position, the new value and the
 * item. Text watchers are added only while a field has focus, and are removed on blur or before a
 * rebind, so a recycled holder never reports typing against an earlier item.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter.delegate

import android.app.Activity
import android.graphics.Color
import android.text.TextWatcher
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
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherQuantity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.formatQuantityNegative

/**
 * Renders only InventoryDetailResult rows. clickSize fires on taps on the name, code or unit,
 * deleteItem on the delete button, and actualCountChange and costItemChange on count and cost
 * edits. The two flags decide whether the cost column is shown and whether it can be edited.
 */
class InventoryDetailDelegate(
    private val mActivity: Activity,
    private val clickSize: (Int, InventoryDetailResult) -> Unit,
    private val deleteItem: (Int, InventoryDetailResult) -> Unit,
    private val actualCountChange: (Int, Double, InventoryDetailResult) -> Unit,
    private val costItemChange: (Int, Double, InventoryDetailResult) -> Unit,
    private val canViewCost: Boolean,
    private val canUpdateCost: Boolean
) : AdapterDelegate<List<Any>>() {

    /**
     * Taken from the activity once in init and reused for every row this delegate inflates.
     */
    private val mInflater: LayoutInflater

    init {
        mInflater = mActivity.getLayoutInflater()
    }

    protected override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_inventory_detail, parent, false)
        return ViewHolder(view)
    }

    /**
     * Claims a position only when it holds an InventoryDetailResult, so other types in the same
     * List<Any> fall to other delegates.
     */
    protected override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is InventoryDetailResult
    }

    /**
     * Payloads are ignored, so every bind, partial or not, runs the full bin pass.
     */
    protected override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        vh.bin(items[position] as InventoryDetailResult)
    }

    /**
     * Inner so its listeners can reach the delegate's callbacks, activity and permission flags;
     * one holder is reused across many items.
     */
    internal inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Remembers the watcher attached for the last bound item, so the next bind can detach it
         * before overwriting the field's text.
         */
        private var countWatcher: TextWatcher? = null
        private var costWatcher: TextWatcher? = null

        init {
            // Selected state is set once per holder, not per bind, since it persists while the
            // holder is recycled.
            view.findViewById<TextView>(R.id.tvProductName).setSelected(true)
            view.findViewById<TextView>(R.id.tvProductCode).setSelected(true)
        }

        fun bin(inventoryDetailResult: InventoryDetailResult) {
            // Collapsed rows are hidden by giving them no height
            if (!inventoryDetailResult.isExpand) {
                val layoutParams = view.getLayoutParams()
                layoutParams.height = 0
                view.setLayoutParams(layoutParams)
                return
            }
            // Restores normal height, because a recycled holder may still carry the zero height
            // left by a collapsed item.
            val layoutParams = view.getLayoutParams()
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            view.setLayoutParams(layoutParams)

            view.findViewById<TextView>(R.id.tvProductName).setText(inventoryDetailResult.product.name)
            view.findViewById<TextView>(R.id.tvProductCode).setText(inventoryDetailResult.product.code)

            // Blue marks the small unit; it becomes orange when the row is counted in the large
            // unit.
            var colorText: Int = Color.parseColor("#2196F3")

            // INVISIBLE rather than GONE keeps the button's space, so rows with and without units
            // stay aligned.
            if (inventoryDetailResult.product.unit == "" && inventoryDetailResult.product.largeUnit == "")
                view.findViewById<Button>(R.id.btnUnit).setVisibility(View.INVISIBLE)
            else view.findViewById<Button>(R.id.btnUnit).setVisibility(View.VISIBLE)

            // The dropdown arrow appears only when both units exist, that is, when there is a unit
            // to switch to.
            if (inventoryDetailResult.product.unit != "" && inventoryDetailResult.product.largeUnit != "") {
                view.findViewById<Button>(R.id.btnUnit)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_arrow_drop_down_primary_24dp,
                        0
                    )
            } else {
                view.findViewById<Button>(R.id.btnUnit)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            if (inventoryDetailResult.isLargeUnit) {
                view.findViewById<Button>(R.id.btnUnit).setText(inventoryDetailResult.product.largeUnit)
                colorText = Color.parseColor("#F57F17")
            } else view.findViewById<Button>(R.id.btnUnit).setText(inventoryDetailResult.product.unit)
            view.findViewById<Button>(R.id.btnUnit).setTextColor(colorText)
            // Colour follows the sign of inventoryCurrent, while the text shown is onHand; a
            // negative inventoryCurrent turns it grey.
            if (inventoryDetailResult.inventoryCurrent >= 0.0)
                view.findViewById<TextView>(R.id.tvInventoryCount).setTextColor(colorText)
            else view.findViewById<TextView>(R.id.tvInventoryCount)
                .setTextColor(
                    Color.parseColor(
                        "#424240"
                    )
                )
            view.findViewById<TextView>(R.id.tvInventoryCount).setText(
                formatQuantityNegative(
                    inventoryDetailResult.onHand
                )
            )
            // Draws the difference from the item's stored values before any editing listeners are
            // attached.
            changeDifference(inventoryDetailResult)
            // Detaching first keeps the setText below from firing the previous item's watcher and
            // reporting this text against that item.
            countWatcher?.let { view.findViewById<EditText>(R.id.etCount).removeTextChangedListener(it) }
            (mActivity as BaseActivity).handlerMultiUIh960Default(
                {
                    view.findViewById<EditText>(R.id.etCount).setText(
                        formatQuantityNegative(
                            inventoryDetailResult.actualCount
                        )
                    )
                    // This quantity watcher only reports the value; unlike the decimal watchers it
                    // does not redraw the difference.
                    val countQuantityWatcher = TextWatcherQuantity(view.findViewById(R.id.etCount), 13) {
                        actualCountChange.invoke(getAdapterPosition(), it, inventoryDetailResult)
                    }
                    countWatcher = countQuantityWatcher

                    view.findViewById<EditText>(R.id.etCount)
                        .setOnFocusChangeListener { v, hasFocus ->
                            val etCount: EditText =
                                v as EditText
                            if (hasFocus) {
                                etCount.addTextChangedListener(countQuantityWatcher)
                            } else {
                                etCount.removeTextChangedListener(countQuantityWatcher)
                            }
                        }
                    // Minus and plus both edit the field, report the parsed result, then redraw.
                    // changeDifference runs last because it reads actualCount from the item, so it
                    // shows the new count only if the callback has stored it there.
                    val btnDescending: ImageButton = view.findViewById(R.id.btnDescending)
                    btnDescending.setOnClickListener {
                        actualCountChange.invoke(
                            getAdapterPosition(),
                            getActualCountChange(false),
                            inventoryDetailResult
                        )
                        changeDifference(inventoryDetailResult)
                    }
                    val imgAscending: ImageButton = view.findViewById(R.id.btnAscending)
                    imgAscending.setOnClickListener {
                        actualCountChange.invoke(
                            getAdapterPosition(),
                            getActualCountChange(true),
                            inventoryDetailResult
                        )
                        changeDifference(inventoryDetailResult)
                    }
                    // Without cost access the cost views are hidden and the difference shown
                    // instead. The count watcher is replaced by a decimal one that also redraws
                    // the difference, and the new focus listener replaces the one set above.
                    if (!canViewCost) {
                        view.findViewById<TextView>(R.id.tvCostPrice).setVisibility(View.GONE)
                        view.findViewById<EditText>(R.id.etCost).setVisibility(View.GONE)
                        view.findViewById<TextView>(R.id.tvTitleDifference).setVisibility(View.VISIBLE)
                        view.findViewById<TextView>(R.id.tvDifference).setVisibility(View.VISIBLE)

                        val decimalWatcher = TextWatcherDecimal(view.findViewById(R.id.etCount), 13) {
                            actualCountChange.invoke(getAdapterPosition(), it, inventoryDetailResult)
                            changeDifference(inventoryDetailResult)
                        }
                        countWatcher = decimalWatcher

                        view.findViewById<EditText>(R.id.etCount)
                            .setOnFocusChangeListener { v, hasFocus ->
                                val etCount: EditText =
                                    v as EditText
                                if (hasFocus) {
                                    etCount.addTextChangedListener(decimalWatcher)
                                } else {
                                    etCount.removeTextChangedListener(decimalWatcher)
                                }
                            }
                    }
                    // A non-focusable cost field can never gain focus, so its focus listener never
                    // attaches the cost watcher.
                    if (!canUpdateCost) {
                        view.findViewById<EditText>(R.id.etCost).setFocusable(false);
                    }
                },
                {
                    // The second block always uses the decimal watcher, which redraws the
                    // difference after each reported edit.
                    view.findViewById<EditText>(R.id.etCount).setText(
                        formatQuantityNegative(
                            inventoryDetailResult.actualCount
                        )
                    )
                    val decimalWatcher = TextWatcherDecimal(view.findViewById(R.id.etCount), 13) {
                        actualCountChange.invoke(getAdapterPosition(), it, inventoryDetailResult)
                        changeDifference(inventoryDetailResult)
                    }
                    countWatcher = decimalWatcher

                    view.findViewById<EditText>(R.id.etCount)
                        .setOnFocusChangeListener { v, hasFocus ->
                            val etCount: EditText =
                                v as EditText
                            if (hasFocus) {
                                etCount.addTextChangedListener(decimalWatcher)
                            } else {
                                etCount.removeTextChangedListener(decimalWatcher)
                            }
                        }
                }
            )
            // A field that keeps focus across the rebind gets this item's watcher right away.
            countWatcher?.let { if (view.findViewById<EditText>(R.id.etCount).hasFocus()) view.findViewById<EditText>(R.id.etCount).addTextChangedListener(it) }
            // Name, code and unit button all route to the same clickSize callback with the current
            // adapter position.
            view.findViewById<TextView>(R.id.tvProductName).setOnClickListener {
                clickSize.invoke(getAdapterPosition(), inventoryDetailResult)
            }
            view.findViewById<TextView>(R.id.tvProductCode).setOnClickListener {
                clickSize.invoke(getAdapterPosition(), inventoryDetailResult)
            }
            view.findViewById<Button>(R.id.btnUnit).setOnClickListener {
                clickSize.invoke(getAdapterPosition(), inventoryDetailResult)
            }
            view.findViewById<ImageButton>(R.id.imgDelete).setOnClickListener {
                deleteItem.invoke(getAdapterPosition(), inventoryDetailResult)
            }

            // Same detach-before-setText rule as the count field, applied to the cost watcher.
            costWatcher?.let { view.findViewById<EditText>(R.id.etCost).removeTextChangedListener(it) }
            view.findViewById<EditText>(R.id.etCost).setText(inventoryDetailResult.costDisplay)
            // Cost edits are reported only; the difference is not recomputed, since it depends on
            // counts alone.
            val decimalWatcher = TextWatcherDecimal(view.findViewById(R.id.etCost), 11) {
                costItemChange.invoke(getAdapterPosition(), it, inventoryDetailResult)
            }
            costWatcher = decimalWatcher
            // The focus listener fires only on a focus change, so a field that is already focused
            // must get the new watcher here.
            if (view.findViewById<EditText>(R.id.etCost).hasFocus()) view.findViewById<EditText>(R.id.etCost).addTextChangedListener(decimalWatcher)

            // On blur the keyboard is hidden before the watcher is removed; on focus the watcher
            // starts reporting keystrokes.
            view.findViewById<EditText>(R.id.etCost).setOnFocusChangeListener { v, hasFocus ->
                val etCost: EditText = v as EditText
                if (hasFocus) {
                    etCost.addTextChangedListener(decimalWatcher)
                } else {
                    mActivity.hideSoftKeyboard()
                    etCost.removeTextChangedListener(decimalWatcher)
                }
            }
        }


        /**
         * Parses the count field, writes back one more or one less, then re-parses the field text
         * and returns it. For example, "3" ascending becomes 4 and descending becomes 2. At 0 or
         * below, descending leaves the text unchanged and returns the same value. Parse errors
         * inside the try are swallowed, and the text is left as it was.
         */
        fun getActualCountChange(isAscending: Boolean): Double {
            (mActivity as BaseActivity).hideSoftKeyboard()
            try {
                val countValue =
                    convertTextDecimalToDouble(view.findViewById<EditText>(R.id.etCount).getText().toString())
                if (isAscending) {
                    view.findViewById<EditText>(R.id.etCount)
                        .setText(
                            formatQuantityNegative(
                                countValue + 1
                            )
                        )
                } else if (countValue > 0) {
                    view.findViewById<EditText>(R.id.etCount)
                        .setText(
                            formatQuantityNegative(
                                countValue - 1
                            )
                        )
                }
            } catch (ex: Exception) {

            }

            return convertTextDecimalToDouble(view.findViewById<EditText>(R.id.etCount).getText().toString())
        }

        /**
         * Difference is onHand minus actualCount. With onHand 10, an actual of 7 shows 3 in blue
         * and an actual of 12 shows -2 in red; exactly zero counts as blue.
         */
        fun changeDifference(
            inventoryDetailResult: InventoryDetailResult
        ) {
            val difference =
                inventoryDetailResult.onHand - inventoryDetailResult.actualCount
            // Looked up as nullable, so a layout without tvDifference simply skips the update.
            val tvDifference: TextView? = view.findViewById<TextView>(R.id.tvDifference)
            tvDifference?.let {
                it.text = formatQuantityNegative(difference)
                it.setTextColor(
                    if (difference >= 0) mActivity.resources.getColor(
                        R.color.dark_sky_blue
                    ) else mActivity.resources.getColor(
                        R.color.pinkish_red
                    )
                )
            }
        }
    }
}
