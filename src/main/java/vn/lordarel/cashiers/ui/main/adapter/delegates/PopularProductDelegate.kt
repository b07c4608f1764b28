/*
 * Renders a PopularProduct row. The delegate claims positions holding a PopularProduct and
 * inflates the popular-sale row. The holder then writes the product name and its quantity
 * formatted by formatPriceTimeDescription.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_popular_sale.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PopularProduct
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class PopularProductDelegate(private val mActivity: Activity) : AdapterDelegate<List<Any>>() {
    private val layoutInflater: LayoutInflater = mActivity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_popular_sale, parent, false)
        return ViewHolder(view)
    }

    /**
     * This type check is the only thing routing an item here, and onBindViewHolder relies on it
     * when it casts the item to PopularProduct without checking.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PopularProduct
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val popularProduct = items[position] as PopularProduct
        val itemHolder = holder as ViewHolder
        itemHolder.binResult(popularProduct)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun binResult(popularProduct: PopularProduct) {
            // with(view) makes the synthetic view properties resolve against this row's own view,
            // so each holder writes only into its row.
            with(view) {
                tv_PopularSaleItem.text = popularProduct.name
                tv_NumberPopularSaleItem.text = formatPriceTimeDescription(popularProduct.quantity)
            }

        }

    }
}
