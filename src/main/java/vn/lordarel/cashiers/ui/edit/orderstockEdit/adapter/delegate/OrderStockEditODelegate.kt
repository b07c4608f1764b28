/*
 * Renders each OrderStockListDetailResult row of an order-stock edit list as a RecyclerView
 * adapter delegate, showing product name, code and unit plus editable quantity and cost fields.
 * Row actions are not handled here but forwarded to the constructor callbacks, each given the
 * holder's adapterPosition and the row data. Text watchers are added when a field gains focus and
 * removed when it loses focus, so text set while the field is unfocused reaches no watcher. The
 * cost watcher also writes the parsed value into the row's price and importPrice before reporting
 * it.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.delegate

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_orderstock_edit_product.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherQuantity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.ui.basic.BaseActivity

/**
 * mActivity must be a BaseActivity, because binding and getActualCountChange cast it, and any
 * other Activity throws ClassCastException there.
 */
class OrderStockEditODelegate(val mActivity: Activity,
                              val clickSize: (position: Int, data: OrderStockListDetailResult) -> Unit,
                              val deleteItem: (position: Int, data: OrderStockListDetailResult) -> Unit,
                              val actualCountChange: (position: Int, mActualCount: Double, data: OrderStockListDetailResult) -> Unit,
                              val costItemChange: (position: Int, mPrice: Double, data: OrderStockListDetailResult) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val itemView = mInflater.inflate(R.layout.item_orderstock_edit_product, parent, false)

        return ViewHolder(itemView)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims only positions holding an OrderStockListDetailResult, leaving other item types to
        // other delegates.
        return items[position] is OrderStockListDetailResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val vh = holder as ViewHolder
        // Payloads are ignored, so every bind redraws the whole row.
        vh.bin(items[position] as OrderStockListDetailResult)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        init {
            // Selecting the TextViews lets a marquee ellipsize scroll long text, if the layout
            // sets one.
            view.tvProductName.isSelected = true
            view.tvProductCode.isSelected = true
        }

        fun bin(data: OrderStockListDetailResult) {
            view.tvProductName.text = data.product.name
            view.tvProductCode.text = data.product.code
            // The unit colour is set on every bind because rows are recycled: blue for the base
            // unit, orange when isLargeUnit.
            var mColorCount: Int = Color.parseColor("#2196F3")
            if (data.isLargeUnit) {
                view.tvProductUnit.text = data.product.largeUnit
                mColorCount = Color.parseColor("#F57F17")
            } else {
                view.tvProductUnit.text = data.product.unit
            }
            view.tvProductUnit.setTextColor(mColorCount)

            (mActivity as BaseActivity).handlerMultiUIh960Default({

                view.etCount.setText(data.quantity.formatQuantity())

                // adapterPosition is read when the text changes, not at bind time, so it follows
                // moves made after binding.
                val textWatcherQuantity = TextWatcherQuantity(view.etCount, 5) { mActualCount ->
                    actualCountChange(adapterPosition, mActualCount, data)
                }
                // Each bind replaces the single focus listener slot with one tied to the new
                // watcher.
                view.etCount.onFocusChangeListener = View.OnFocusChangeListener { view, f ->
                    if (f) {
                        (view as EditText).addTextChangedListener(textWatcherQuantity)
                    } else {
                        (view as EditText).removeTextChangedListener(textWatcherQuantity)
                    }
                }
                // The step buttons are hidden, so quantity changes here come only from typing.
                view.btnDescending.visibility=View.GONE
                view.btnAscending.visibility=View.GONE
            }, {
                view.etCount.setText(data.quantity.formatQuantity())
                val textWatcherQuantity = TextWatcherQuantity(view.etCount, 5) { mActualCount ->
                    actualCountChange(adapterPosition, mActualCount, data)
                }
                view.etCount.onFocusChangeListener = View.OnFocusChangeListener { view, f ->
                    if (f) {
                        (view as EditText).addTextChangedListener(textWatcherQuantity)
                    } else {
                        (view as EditText).removeTextChangedListener(textWatcherQuantity)
                    }
                }
                view.btnDescending.visibility=View.GONE
                view.btnAscending.visibility=View.GONE
            })


            // Tapping the name, code or unit reports the same clickSize event.
            view.tvProductName.setOnClickListener {
                clickSize(adapterPosition, data)
            }

            view.tvProductCode.setOnClickListener {
                clickSize(adapterPosition, data)
            }


            view.tvProductUnit.setOnClickListener {
                clickSize(adapterPosition, data)
            }

            view.imgDelete.setOnClickListener {
                deleteItem(adapterPosition, data)
            }

            // The field shows inputPrice, while the watcher updates price and importPrice, so
            // inputPrice is left unchanged by edits here.
            view.etCost1.setText(data.inputPrice)

            val textWatcherDecimal = TextWatcherDecimal(view.etCost1, 11) { mPrice ->
                data.price = mPrice
                data.importPrice = mPrice
                costItemChange(adapterPosition, mPrice, data)
            }
            // Losing focus also hides the soft keyboard before the watcher is detached.
            view.etCost1.onFocusChangeListener = View.OnFocusChangeListener { view, f ->
                if (f) {
                    (view as EditText).addTextChangedListener(textWatcherDecimal)
                } else {
                    mActivity.hideSoftKeyboard()
                    (view as EditText).removeTextChangedListener(textWatcherDecimal)
                }
            }
        }

        /**
         * Steps the quantity text by one and returns the value parsed back from the field; for
         * example "2.5" with isAdd gives 3.5, and a value of 0 is left as is when subtracting. An
         * exception inside the try is swallowed, but the final parse on return sits outside it.
         */
        fun getActualCountChange(isAdd: Boolean): Double {
            (mActivity as BaseActivity).hideSoftKeyboard()
            try {
                val mCount = view.etCount.text.toString().convertTextDecimalToDouble()
                if (isAdd) {
                    //Cộng
                    view.etCount.setText((mCount + 1.0).formatQuantity())
                } else {
                    //Trừ
                    if (mCount > 0) {
                        // Clamping keeps fractional values from going negative: 0.5 minus 1.0 is
                        // shown as 0.
                        view.etCount.setText((mCount - 1.0).coerceAtLeast(0.0).formatQuantity())
                    }
                }
            } catch (e: Exception) {
            }
            return view.etCount.text.toString().convertTextDecimalToDouble()
        }


    }
}
