/*
 * Binds each Product row of the split-table list: it shows the product's total quantity, lets the
 * cashier choose how much of it to move, and reports every new count through actualCountChange
 * with the row position. The count is set in three ways: a checkbox for all or nothing, minus/plus
 * buttons, and, for rows whose isTimer is false, a typed value checked by a TextWatcherQuantity.
 * setZeroCount, setValueCount and setMaxCount keep the field, the button looks and the checkbox in
 * step, and the local isBtnPress flag stops the checkbox listener from reporting a second time
 * when they toggle it.
 */
package vn.lordarel.cashiers.ui.splittable.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_split_table_detail.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherQuantity
import vn.lordarel.cashiers.ui.splittable.SplitActivity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.formatQuantityNegative

/**
 * actualCountChange gets the adapter position, the new count and the product; mActivity supplies
 * the inflater and resources and is cast to SplitActivity or BaseActivity where needed.
 */
class SplitDetailAdapterDelegate(
    private val mActivity: Activity,
    val actualCountChange: (Int, Double, Product) -> Unit
) :
    AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_split_table_detail, parent, false)
        return ViewHolder(view)
    }

    /**
     * Claims every Product in the shared list, so any other item type must be bound by another
     * delegate.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return (items[position] is Product)
    }

    /**
     * Payloads are ignored, so every update rebinds the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as Product)
    }


    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Listeners are set again on each bind and capture this product and a fresh isBtnPress, so
         * none of them act on the row the view held before recycling.
         */
        fun bin(product: Product) {
            // Set by the +/- buttons and the text watcher while they run, so a checkbox callback they cause is skipped
            var isBtnPress = false
            with(view) {
                product.let { product ->
                    with(product) {
                        tvProductName.text = name
                        if (description.isNullOrEmpty()) {
                            tvProductDescription.visibility = View.GONE
                        } else {
                            tvProductDescription.visibility = View.VISIBLE
                            tvProductDescription.text = description
                        }
                        // Shows the product's total, which is also the upper bound for the chosen
                        // count.
                        quantityTotalView.text = formatQuantity(quantity)
                        // Each bind shows the count already chosen for this row (kept by the split
                        // screen's presenter), so a recycled view does not carry the previous row's count.
                        checkbox.setOnCheckedChangeListener(null)
                        val chosen = (mActivity as? SplitActivity)?.presenter?.newOrderDetail?.getOrNull(adapterPosition)?.quantity ?: 0.0
                        // With a quantity of 3, a chosen 0 gives the zero state, 3 or more gives
                        // the checked maximum, and 1.5 is shown as typed; a missing entry counts
                        // as 0.
                        when {
                            chosen <= 0 -> setZeroCount()
                            chosen >= quantity -> setMaxCount(quantity)
                            else -> setValueCount(chosen)
                        }
                        // Set only after the initial state is drawn, so showing the saved count
                        // does not report a change.
                        checkbox.setOnCheckedChangeListener { compoundButton, b ->
                            if (isBtnPress) {
                                isBtnPress = false
                                return@setOnCheckedChangeListener
                            }
                            // Checking moves the whole quantity and unchecking moves none.
                            if (b) {
                                setMaxCount(product.quantity)
                                actualCountChange.invoke(
                                    adapterPosition,
                                    product.quantity,
                                    product
                                )
                            } else {
                                setZeroCount()
                                actualCountChange.invoke(
                                    adapterPosition,
                                    0.0, product
                                )
                            }
                        }
                        // Rows whose isTimer is false allow any count up to the quantity; the
                        // others only allow zero or the full quantity.
                        if (!isTimer) {
                            etCount.isFocusable = true
                            etCount.isFocusableInTouchMode = true
                            // 5 is passed to TextWatcherQuantity as is; the callback clamps the
                            // typed value, so 7 with a quantity of 5 rewrites the field to 5 and
                            // reports 5, and a negative value reports 0.
                            val textWatcherActualCount =
                                TextWatcherQuantity(
                                    etCount,
                                    5,
                                    { value ->
                                        isBtnPress = true
                                        var newValue = value
                                        if (value > product.quantity) {
                                            etCount.setText(formatQuantityNegative(product.quantity))
                                            newValue = product.quantity
                                        }
                                        if (value < 0) {
                                            etCount.setText("0")
                                            newValue = 0.0
                                        }
                                        actualCountChange.invoke(
                                            adapterPosition,
                                            newValue, product
                                        )
                                        isBtnPress = false

                                    }
                                )
                            // The watcher is attached only while the field has focus, so setText
                            // calls made while it is unfocused, such as during binding, never
                            // reach it.
                            etCount.onFocusChangeListener =
                                View.OnFocusChangeListener { v, hasFocus ->
                                    val editText = v as EditText
                                    if (hasFocus) {
                                        editText.addTextChangedListener(textWatcherActualCount)
                                    } else {
                                        editText.removeTextChangedListener(textWatcherActualCount)
                                    }
                                }
                            // Minus and plus read the current field, step it by one through
                            // getActualCountChange and report the value left in the field.
                            btnDescending.setOnClickListener {
                                isBtnPress = true
                                actualCountChange.invoke(
                                    adapterPosition,
                                    getActualCountChange(
                                        false, product.quantity
                                    ), product
                                )
                                isBtnPress = false
                            }
                            btnAscending.setOnClickListener {
                                isBtnPress = true
                                actualCountChange.invoke(
                                    adapterPosition,
                                    getActualCountChange(
                                        true, product.quantity
                                    ), product
                                )
                                isBtnPress = false
                            }
                        } else {
                            etCount?.isFocusable = false
                            btnDescending.setOnClickListener {
                                isBtnPress = true
                                setZeroCount()
                                actualCountChange.invoke(adapterPosition, 0.0, product)
                                isBtnPress = false
                            }
                            btnAscending.setOnClickListener {
                                isBtnPress = true
                                setMaxCount(product.quantity)
                                actualCountChange.invoke(
                                    adapterPosition,
                                    product.quantity, product
                                )
                                isBtnPress = false
                            }
                        }
                    }
                }
            }
        }

        /**
         * Steps the shown count by one and clamps it to 0..maxValue. With maxValue 5, plus on 3
         * gives 4 and plus on 4 gives 5 (checked); minus on 1.5 gives 0.5, and minus on 1 or 0.5
         * gives 0.
         */
        private fun getActualCountChange(ascending: Boolean, maxValue: Double): Double {
            (mActivity as BaseActivity).hideSoftKeyboard()
            try {
                val value = view.etCount.text.toString().convertTextDecimalToDouble()
                if (ascending) {
                    // Any value within 1 of the maximum lands exactly on the maximum rather than
                    // going past it.
                    if (value >= (maxValue - 1)) {
                        setMaxCount(maxValue)
                    } else {
                        setValueCount(value + 1)
                    }
                } else {
                    if (value > 1) {
                        setValueCount(value - 1)
                    } else {
                        setZeroCount()
                    }
                }
            } catch (e: Exception) {
            }
            // Reads the field again, so the result is what a set* method just wrote, or the old
            // text when parsing failed.
            return view.etCount.text.toString().convertTextDecimalToDouble()
        }

        /**
         * Full quantity: only minus stays enabled and the checkbox is checked if it was not.
         */
        private fun setMaxCount(maxValue: Double) {
            view.etCount.setText(formatQuantityNegative(maxValue))
            view.btnDescending.setBtnEnable()
            view.btnAscending.setBtnDisable()
            if (!view.checkbox.isChecked)
                view.checkbox.isChecked = true
        }

        /**
         * Partial count: both buttons are enabled and the checkbox is cleared, since it stands
         * only for the whole quantity.
         */
        private fun setValueCount(value: Double) {
            view.etCount.setText(formatQuantityNegative(value))
            view.btnDescending.setBtnEnable()
            view.btnAscending.setBtnEnable()
            if (view.checkbox.isChecked)
                view.checkbox.isChecked = false
        }

        /**
         * Zero: minus is disabled, plus enabled and the checkbox cleared.
         */
        private fun setZeroCount() {
            view.etCount.setText("0")
            view.btnDescending.setBtnDisable()
            view.btnAscending.setBtnEnable()
            if (view.checkbox.isChecked)
                view.checkbox.isChecked = false
        }

        /**
         * Disabled look only; the button still receives clicks.
         */
        private fun ImageButton.setBtnDisable() {
            background = mActivity.resources.getDrawable(R.drawable.bg_btn_disable)
            setColorFilter(mActivity.resources.getColor(R.color.color_disable_icon))
        }

        /**
         * Enabled look, using the primary colour for the icon.
         */
        private fun ImageButton.setBtnEnable() {
            background = mActivity.resources.getDrawable(R.drawable.bg_btn_primary_light_radius_16dp)
            setColorFilter(mActivity.resources.getColor(R.color.primaryColor))
        }

    }
}
