/*
 * Binds editable order-stock lines in an adapter-delegate RecyclerView, one
 * OrderStockListDetailResult per row, showing product name, code, unit, quantity and cost price.
 * The holder writes each edit straight into the bound data object and then reports it through a
 * constructor callback with the current adapter position. Updating the list is left to the caller.
 * Text watchers on the price and quantity fields are attached only while that field has focus, so
 * setText calls made during binding or by the plus and minus buttons do not trigger them.
 * Permission flags hide the price field or make it unfocusable.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_order_stock_edit.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.formatQuantity

/**
 * clickSize fires on taps on the name, code or unit. editPrice is called when either price or
 * quantity is typed, while editQuantity is called only by the plus and minus buttons.
 */
class OrderStockDetailDelegate(
    val activity: Activity,
    private val clickSize: (position: Int, data: OrderStockListDetailResult) -> Unit,
    private val deleteItem: (position: Int, data: OrderStockListDetailResult) -> Unit,
    private val editQuantity: (itemPosition: Int, data: OrderStockListDetailResult) -> Unit,
    private val editPrice: (itemPosition: Int, data: OrderStockListDetailResult) -> Unit,
    private val canViewCostPrice: Boolean,
    private val canUpdateCostPrice: Boolean
) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = mInflater.inflate(R.layout.item_order_stock_edit, parent, false)
        return ViewHolder(rootView)
    }
    /**
     * Matches the same items as OrderStockDetailViewDelegate, so the two delegates are
     * alternatives for the same rows.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OrderStockListDetailResult
    }
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val view = holder as ViewHolder
        val data = items[position] as OrderStockListDetailResult
        view.binData(data)
    }
    inner class ViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * This is set once per holder rather than on every bind, because it does not depend on the
         * bound item.
         */
        init {
            view.tvProductName.isSelected = true
            view.tvProductCode.isSelected = true
        }

        fun binData(data: OrderStockListDetailResult) {
            //ẩn hiện giá vốn
            if (!canViewCostPrice) {
                view.tv_TitlePrice.visibility = View.GONE
                view.edt_Price.visibility = View.GONE
            }
            //khóa cập nhật giá vốn
            if (!canUpdateCostPrice) {
                view.edt_Price.isFocusable = false
            }

            view.tvProductName.text = data.product.name
            view.tvProductCode.text = data.product.code
            // The button is hidden only when both unit names are exactly empty, and it keeps its
            // layout space. The arrow check below drops the arrow when either unit is blank. For
            // example, unit "box" with largeUnit "" gives a visible button with no arrow.
            view.btnUnit.visibility =
                if (data.product.unit == "" && data.product.largeUnit == "") {

                    View.INVISIBLE
                } else {

                    View.VISIBLE
                }
            if (data.product.unit.isBlank() || data.product.largeUnit.isBlank())
                view.btnUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0

                )
            else
                view.btnUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_drop_down_primary_24dp,
                    0

                )

            // isLargeUnit decides which unit name labels the button.
            view.btnUnit.text = if (data.isLargeUnit) data.product.largeUnit else data.product.unit
            // adapterPosition is read at click time, not bind time, so it reflects any moves since
            // binding.
            view.tvProductName.setOnClickListener {
                clickSize.invoke(adapterPosition, data)
            }
            view.tvProductCode.setOnClickListener {
                clickSize.invoke(adapterPosition, data)
            }
            view.btnUnit.setOnClickListener {
                clickSize.invoke(adapterPosition, data)
            }
            view.imgDelete.setOnClickListener {
                // The position is checked before deleting so that a holder already detached from
                // the adapter does not report a removal.
                if (adapterPosition >= 0) deleteItem.invoke(adapterPosition, data)
            }

            // A new watcher is created on each bind and captures this row's data. Each parsed
            // value updates both the line price and the product cost before editPrice is called.
            val twPrice = TextWatcherDecimal(view.edt_Price, 18) { value ->
                data.price = value
                data.product.cost = value
                editPrice.invoke(adapterPosition, data)
            }
            view.edt_Quantity.setText(formatQuantity(data.quantity))

            view.edt_Price.setText(formatPriceTimeDescription(data.price))

            // This replaces the previous bind's listener. Adding the watcher on focus gain and
            // removing it on focus loss limits it to the user's typing.
            view.edt_Price.setOnFocusChangeListener { focusedView, hasFocus ->
                if (hasFocus) {
                    focusedView.edt_Price.addTextChangedListener(twPrice)
                } else {
                    focusedView.edt_Price.removeTextChangedListener(twPrice)
                }
            }

            // Typed quantity updates both the line and product quantity, but it is reported
            // through editPrice, not editQuantity.
            val twSizeQTY = TextWatcherDecimal(view.edt_Quantity, 17) { value ->
                data.quantity = value
                data.product.quantity = value
                editPrice.invoke(adapterPosition, data)
            }
            view.edt_Quantity.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    view.edt_Quantity.addTextChangedListener(twSizeQTY)
                } else {
                    view.edt_Quantity.removeTextChangedListener(twSizeQTY)
                }
            }

            // Both quantities go up by one and the field is rewritten before the callback. The
            // watcher is attached only if the field has focus.
            view.btn_Increase.setOnClickListener {
                data.quantity += 1
                data.product.quantity += 1
                view.edt_Quantity.setText(formatQuantity(data.quantity))
                editQuantity.invoke(adapterPosition, data)
            }
            view.btn_Decrease.setOnClickListener {
                // Each quantity is clamped on its own, and values at or below 1 are left
                // unchanged. For example, 3 becomes 2, while 1 stays 1.
                data.quantity = if (data.quantity <= 1) data.quantity else data.quantity - 1
                data.product.quantity =
                    if (data.product.quantity <= 1) data.product.quantity else data.product.quantity - 1

                view.edt_Quantity.setText(formatQuantity(data.quantity))
                editQuantity.invoke(adapterPosition, data)
            }

        }

    }
}
