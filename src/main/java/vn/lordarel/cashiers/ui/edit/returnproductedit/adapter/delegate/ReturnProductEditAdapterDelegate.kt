/*
 * Binds return-product detail rows in a RecyclerView whose list holds mixed item types:
 * isForViewType claims ResultReturnProductDetail items, onCreateViewHolder inflates the row, and
 * onBindViewHolder passes the item to the holder's binData. The holder fills the views and wires
 * listeners that write each edit directly into the bound item and its nested product, then report
 * the row's adapter position and the item through one of the constructor callbacks. Text watchers
 * for price, quantity and lot number are attached only while their field has focus, so setText
 * calls made while the field lacks focus do not reach them. Date picking casts the activity to
 * ReturnProductEditActivity.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.edit.returnproductedit.ReturnProductEditActivity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Each callback receives the holder's adapterPosition at the time of the event and the
 * already-mutated item, so the receiver sees the new values.
 */
class ReturnProductEditAdapterDelegate(
    private val activity: Activity,
    private val deleteItem: (Int, ResultReturnProductDetail) -> Unit,
    private val clickSize: (Int, ResultReturnProductDetail) -> Unit,
    private val editQuantity: (Int, ResultReturnProductDetail) -> Unit,
    private val updateLotNumber: (Int, ResultReturnProductDetail) -> Unit,
    private val updateExpiryDate: (Int, ResultReturnProductDetail) -> Unit,
    private val editPrice: (Int, ResultReturnProductDetail) -> Unit,
) :
    AdapterDelegate<List<Any>>() {

    private val mInflate: LayoutInflater = activity.layoutInflater


    /**
     * Returning false for other item types leaves those positions to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ResultReturnProductDetail
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return ViewHolder(mInflate.inflate(R.layout.item_return_product_edit, parent, false))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: MutableList<Any>
    ) {
        // Both casts rely on isForViewType having matched this position; the payload is ignored,
        // so every bind is a full rebind.
        val vh = holder as ViewHolder
        vh.binData(items[position] as ResultReturnProductDetail)
    }


    /**
     * Inner so that listeners can reach the delegate's activity and callbacks.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvProductNameView: TextView = itemView.findViewById(R.id.tvProductName)
        private val tvProductCodeView: TextView = itemView.findViewById(R.id.tvProductCode)
        private val btnUnitView: Button = itemView.findViewById(R.id.btnUnit)
        private val imgDeleteView: ImageButton = itemView.findViewById(R.id.imgDelete)
        private val edtQuantityView: EditText = itemView.findViewById(R.id.edt_Quantity)
        private val edtPriceView: EditText = itemView.findViewById(R.id.edt_Price)
        private val btnIncreaseView: ImageButton = itemView.findViewById(R.id.btn_Increase)
        private val btnDecreaseView: ImageButton = itemView.findViewById(R.id.btn_Decrease)
        private val tvExpiryDateView: TextView = itemView.findViewById(R.id.tvExpiryDate)

        init {
            tvProductNameView.isSelected = true
            tvProductCodeView.isSelected = true
            btnUnitView.isSelected = true
            imgDeleteView.isSelected = true
            edtQuantityView.isSelected = true
            edtPriceView.isSelected = true
            btnIncreaseView.isSelected = true
            btnDecreaseView.isSelected = true
            tvExpiryDateView.isSelected = true
        }

        /**
         * Every call builds new watchers and sets new click and focus listeners, which replace the
         * ones left on a recycled holder.
         */
        fun binData(data: ResultReturnProductDetail) {
            tvProductNameView.text = data.product.name
            tvProductCodeView.text = data.product.code
            // The button is hidden only when both unit strings are exactly empty; a unit of " "
            // still keeps it visible.
            btnUnitView.visibility =
                if (data.product.unit == "" && data.product.largeUnit == "") View.INVISIBLE else View.VISIBLE
            // The drop-down arrow appears only when both units are non-blank. For example, unit
            // "box" with an empty largeUnit shows the button with no arrow.
            if (data.product.unit.isBlank() || data.product.largeUnit.isBlank()) {
                btnUnitView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                btnUnitView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_arrow_drop_down_primary_24dp,
                    0
                );
            }
            // The label follows the item's isLargeUnit flag, while the price watcher below checks
            // product.isLargeUnit.
            btnUnitView.text = if (data.isLargeUnit) data.product.largeUnit else data.product.unit
            btnUnitView.setOnClickListener {
                // adapterPosition is read when the click happens rather than captured at bind
                // time, so it reflects any moves since binding.
                clickSize(adapterPosition, data)
            }
            imgDeleteView.setOnClickListener {
                deleteItem(adapterPosition, data)
            }
            // On each parsed value the watcher sets the item price and copies it into either the
            // product's large-unit price or its unit price, depending on product.isLargeUnit.
            val twPrice = TextWatcherDecimal(edtPriceView, 18) {
                data.price = it.toDouble()
                if (data.product.isLargeUnit) {
                    data.product.priceLargeUnit = it.toDouble()
                } else {
                    data.product.price = it.toDouble()
                }
                editPrice(adapterPosition, data)
            }
            // Set before any watcher is attached, so this initial text does not trigger editPrice.
            edtPriceView.setText(numberFormat(data.price))
            edtPriceView.setOnFocusChangeListener { v, hasFocus ->
                val editText = v as EditText
                if (hasFocus) {
                    editText.addTextChangedListener(twPrice)
                } else {
                    // An empty or negative price is reset to "0" when focus leaves. The reset runs
                    // before the watcher is removed, so the watcher still sees the new text.
                    if (editText.text.toString().length == 0 || editText.text.toString().convertTextDecimalToDouble() < 0) {
                        editText.setText("0")
                    }
                    editText.removeTextChangedListener(twPrice)
                }
            }
            // The quantity is written to both the item and its product.
            val twQuantity = TextWatcherDecimal(edtQuantityView, 12) {
                data.quantity = it.toDouble()
                data.product.quantity = it.toDouble()
                editQuantity(adapterPosition, data)
            }
            edtQuantityView.setText(numberFormat(data.quantity))
            edtQuantityView.setOnFocusChangeListener { v, hasFocus ->
                val editText = v as EditText
                if (hasFocus) {
                    editText.addTextChangedListener(twQuantity)
                } else {
                    // Unlike price, a quantity of zero or below is reset to "1" when focus leaves.
                    if (editText.text.toString().length == 0 || editText.text.toString().convertTextDecimalToDouble() <= 0) {
                        editText.setText("1")
                    }
                    editText.removeTextChangedListener(twQuantity)
                }
            }
            btnIncreaseView.setOnClickListener {
                // The item and product counts are incremented separately, so 2.5 becomes 3.5 in
                // both.
                data.quantity = data.quantity + 1
                data.product.quantity = data.product.quantity + 1
                edtQuantityView.setText(numberFormat(data.quantity))
                editQuantity(adapterPosition, data)
            }
            btnDecreaseView.setOnClickListener {
                // The value is decreased only when it is above 1: 1.5 becomes 0.5, while 1 or 0.5
                // stays unchanged. The item and the product are checked independently.
                data.quantity =
                    if (data.quantity <= 1) data.quantity else data.quantity - 1
                data.product.quantity =
                    if (data.product.quantity <= 1) data.product.quantity else data.product.quantity - 1
                edtQuantityView.setText(numberFormat(data.quantity))
                editQuantity(adapterPosition, data)
            }
            // The icon and the date text open the same picker with isDateFuture set to true. The
            // chosen date is shown formatted and stored in zone-converted form on both the item
            // and the product.
            itemView.findViewById<ImageView>(R.id.imageView8).setOnClickListener {
                activity?.let {
                    (it as ReturnProductEditActivity).showDialogDateV2(
                        isDateFuture = true
                    ) { mDate ->
                        tvExpiryDateView.text = mDate.convertToStringDateFormat()
                        data.expiryDate = mDate.convertToTimeZone()
                        data.product.expiryDate = mDate.convertToTimeZone()
                        updateExpiryDate(adapterPosition, data)
                    }
                }
            }
            tvExpiryDateView.setOnClickListener {
                (activity as ReturnProductEditActivity).showDialogDateV2(
                    isDateFuture = true
                ) { mDate ->
                    tvExpiryDateView.text = mDate.convertToStringDateFormat()
                    data.expiryDate = mDate.convertToTimeZone()
                    data.product.expiryDate = mDate.convertToTimeZone()
                    updateExpiryDate(adapterPosition, data)
                }
            }
            // Both the expiry and lot layouts depend only on isSerialNumberTracking; the second
            // condition is the same test written as a negation.
            itemView.findViewById<ConstraintLayout>(R.id.layoutExpiryDate).visibility =
                if (data.product.isSerialNumberTracking) View.VISIBLE else View.GONE
            itemView.findViewById<ConstraintLayout>(R.id.layoutLotNumber).visibility =
                if (!data.product.isSerialNumberTracking) View.GONE else View.VISIBLE

            // A null expiryDate clears the text, so a recycled row does not keep the previous
            // item's date.
            tvExpiryDateView.text =
                if (data.expiryDate != null) data.expiryDate.toString()
                    .convertTimeZoneToDateString() else null
            // The lot number is shown with toString rather than numberFormat, and a null value
            // clears the field.
            itemView.findViewById<EditText>(R.id.edtLotNumber)
                .setText(if (data.serialNumbers != null) data.serialNumbers.toString() else null)
            // Same focus-bound pattern as price and quantity; each parsed value is written to
            // serialNumbers on both the item and the product.
            val twLotNumber =
                TextWatcherDecimal(itemView.findViewById<EditText>(R.id.edtLotNumber), 10) {
                    data.serialNumbers = it.toDouble()
                    data.product.serialNumbers = it.toDouble()
                    updateLotNumber(adapterPosition, data)
                }
            itemView.findViewById<EditText>(R.id.edtLotNumber)
                .setOnFocusChangeListener { v, hasFocus ->
                    val editText = v as EditText
                    if (hasFocus) {
                        editText.addTextChangedListener(twLotNumber)
                    } else {
                        // An empty or non-positive lot number is reset to "0" before the watcher
                        // is detached.
                        if (editText.text.toString().length == 0 || editText.text.toString()
                                .convertTextDecimalToDouble() <= 0
                        ) {
                            editText.setText("0")
                        }
                        editText.removeTextChangedListener(twLotNumber)
                    }
                }
        }
    }
}
