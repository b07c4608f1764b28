/*
 * Binds PriceBookProductResult items as product rows of a RecyclerView through the
 * AdapterDelegates library, showing name, cost and two editable sell prices inside an expandable
 * panel. Edits never touch the bound item: decimal text watchers write into a copy, and each
 * watcher is attached only while its field has focus. Focusing a price field expands the panel;
 * losing focus hides the keyboard and collapses it. Done hands the copy to actionChange, Cancel
 * replaces the copy and restores the fields, and the delete icon passes the bound item to
 * deleteProductId unless treeView.id is 0.
 */
package vn.lordarel.cashiers.ui.pricebookV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import com.github.florent37.expansionpanel.ExpansionLayout
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_pricebookdetail_product.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay

class PriceBookDetailAdapterDelegates(
    val activity: Activity,
    firstTreeView: TreeView,
    private val actionChange: (PriceBookProductResult) -> Unit,
    private val deleteProductId: (PriceBookProductResult) -> Unit,
) : AdapterDelegate<List<Any>>() {

    /**
     * Taken from the activity once and reused for every row this delegate inflates.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater

    /**
     * Mutable and read at bind time, so a new value only affects rows bound after it is assigned.
     */
    var treeView: TreeView = firstTreeView

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            mInflater.inflate(
                R.layout.item_pricebookdetail_product,
                parent,
                false
            )
        )
    }

    /**
     * Claims only PriceBookProductResult items; other item types in the shared list fall to other
     * delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PriceBookProductResult
    }

    /**
     * The casts rely on isForViewType having matched and onCreateViewHolder having built this
     * ViewHolder; payloads are ignored, so every bind is a full rebind.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        (holder as ViewHolder).binOrder(items[position] as PriceBookProductResult)
    }

    inner class ViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        val expansionLayout: ExpansionLayout =
            view.findViewById(R.id.expansionLayout)

        init {
            view.run {
                tvNameProduct.isSelected = true
            }

        }

        /**
         * Expects activity to be a BaseActivity. All listeners are reassigned on each bind, so a
         * recycled holder does not keep callbacks for its previous item.
         */
        fun binOrder(
            priceBookProductResult: PriceBookProductResult,
        ) {
            (activity as BaseActivity).hideSoftKeyboard()
            view.run {
                tvNameProduct.text = priceBookProductResult.name
                tvPriceCostValue.text = priceBookProductResult.cost.roundHalfEvenDisplay()
                // Edits go to a copy until Done is pressed
                var priceBookProductResultClone = priceBookProductResult.copy()
                // Fields start from the bound item's values before any watcher is attached, so
                // this setText does not write into the copy.
                resetPrice(this@ViewHolder, priceBookProductResult)
                // The lambda captures the variable, not the object, so after Cancel assigns a
                // fresh copy, later edits go into that new copy.
                val textWatcherDecimalMap =
                    TextWatcherDecimal(tvSellPriceValue, 13, {
                        priceBookProductResultClone.price = it
                    })
                // Adding on focus and removing on blur keeps at most one watcher on the field and
                // limits copy updates to focused editing.
                tvSellPriceValue.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        ((v) as EditText).addTextChangedListener(textWatcherDecimalMap)
                        expansionLayout.expand(true)
                    } else {
                        activity.hideSoftKeyboard()
                        (v as EditText).removeTextChangedListener(textWatcherDecimalMap)
                        expansionLayout.collapse(true)
                    }
                }
                val textWatcherDecimalSmallUnit =
                    TextWatcherDecimal(tvSellPriceLargeUnitValue, 13, {
                        priceBookProductResultClone.priceLargeUnit = it
                    })
                tvSellPriceLargeUnitValue.onFocusChangeListener =
                    View.OnFocusChangeListener { v, hasFocus ->
                        if (hasFocus) {
                            ((v) as EditText).addTextChangedListener(textWatcherDecimalSmallUnit)
                            expansionLayout.expand(true)
                        } else {
                            activity.hideSoftKeyboard()
                            (v as EditText).removeTextChangedListener(
                                textWatcherDecimalSmallUnit
                            )
                            expansionLayout.collapse(true)
                        }
                    }
                // With id 0 the icon is hidden and no click listener is set.
                if (treeView.id == 0) {
                    imgDeletePriceListId.visibility = View.GONE
                } else {
                    imgDeletePriceListId.visibility = View.VISIBLE
                    imgDeletePriceListId.setOnClickListener {
                        deleteProductId.invoke(priceBookProductResult)
                    }
                }
                btnCancel.setOnClickListener {
                    // A fresh copy drops pending edits; clearing focus then fires the focus
                    // listeners, which remove the watchers and collapse the panel.
                    priceBookProductResultClone = priceBookProductResult.copy()
                    resetPrice(this@ViewHolder, priceBookProductResult)
                    view.tvSellPriceValue.clearFocus()
                    view.tvSellPriceLargeUnitValue.clearFocus()
                    activity.hideSoftKeyboard()
                }

                // Only the copy is sent; fields, focus and panel state are left as they are.
                btnDone.setOnClickListener {
                    actionChange.invoke(priceBookProductResultClone)
                }

            }
        }

        private fun resetPrice(
            holder: ViewHolder,
            result: PriceBookProductResult
        ) {
            holder.view.run {
                // Text and hint both get the original value, so an emptied field still shows the
                // old price as its hint.
                tvSellPriceValue.setText(result.price.roundHalfEvenDisplay())
                tvSellPriceValue.hint = result.price.roundHalfEvenDisplay()
                tvSellPriceLargeUnitValue.setText(
                    result.priceLargeUnit.roundHalfEvenDisplay()
                )
                tvSellPriceLargeUnitValue.hint =
                    result.priceLargeUnit.roundHalfEvenDisplay()
            }
        }
    }

}
