/*
 * Binds ResultReturnProductDetail rows in a list assembled from AdapterDelegate pieces.
 * isForViewType claims only that type, onCreateViewHolder inflates item_return_product_detail, and
 * onBindViewHolder casts the item and holder and hands off to ViewHolder.bin. The holder caches
 * five TextViews and fills product name, code, quantity, unit price and a line total it computes
 * itself. For serial-tracked products it also reveals expiry and lot rows when those values exist.
 */
package vn.lordarel.cashiers.ui.returnproduct.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ResultReturnProductDetail
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.numberFormat

class ReturnProductDetailAdapterDelegate(private val activity: Activity) :
    AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Matching is by runtime type, so one mixed List<Any> can be shared with delegates for
        // other row types.
        return items[position] is ResultReturnProductDetail
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_return_product_detail, parent, false))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: List<Any>
    ) {
        val resultReturnProductDetail = items[position] as ResultReturnProductDetail
        // Smart-casts the holder so bin is reachable; holders reaching here come from this
        // delegate's onCreateViewHolder.
        holder as ViewHolder
        holder.bin(resultReturnProductDetail)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val tvProductNameView = itemView.findViewById<TextView>(R.id.tv_ProductName)
        private val tvCodeView = itemView.findViewById<TextView>(R.id.tv_Code)
        private val tvQuantityView = itemView.findViewById<TextView>(R.id.tv_Quantity)
        private val tvUnitPriceView = itemView.findViewById<TextView>(R.id.tv_UnitPrice)
        private val tvTotalPaymentView =
            itemView.findViewById<TextView>(R.id.tv_TotalPayment)

        /**
         * Selection is set once per holder; a TextView only scrolls marquee text while it is
         * selected.
         */
        init {
            tvProductNameView.isSelected = true
            tvCodeView.isSelected = true
            tvQuantityView.isSelected = true
            tvUnitPriceView.isSelected = true
            tvTotalPaymentView.isSelected = true
        }

        fun bin(resultReturnProductDetail: ResultReturnProductDetail) {

            tvProductNameView.text = resultReturnProductDetail.product.name
            tvCodeView.text = resultReturnProductDetail.product.code
            tvQuantityView.text = numberFormat(resultReturnProductDetail.quantity)
            tvUnitPriceView.text = numberFormat(resultReturnProductDetail.price)
            // The line total is computed here rather than read from the model: quantity 3 and
            // price 20000 give 60000, which numberFormat then renders.
            tvTotalPaymentView.text =
                numberFormat(resultReturnProductDetail.quantity * resultReturnProductDetail.price)
            //SerialNumberTracking
            if (resultReturnProductDetail.product.isSerialNumberTracking) {
                // The expiry row is made visible only when expiryDate is non-null, and its
                // toString() output is what convertTimeZoneToDateString receives.
                resultReturnProductDetail.expiryDate?.let {
                    itemView.findViewById<FlexboxLayout>(R.id.layout_ExpiryDate).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_ExpiryDate).text =
                        convertTimeZoneToDateString(it.toString())
                }
                // The lot row shows serialNumbers through toString() whenever that field is
                // non-null. Both of these rows are looked up on each bind rather than cached like
                // the five fields above.
                resultReturnProductDetail.serialNumbers?.let {
                    itemView.findViewById<FlexboxLayout>(R.id.layout_LotNumber).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_LotNumber).text =
                        resultReturnProductDetail.serialNumbers.toString()
                }
            }
        }
    }
}
