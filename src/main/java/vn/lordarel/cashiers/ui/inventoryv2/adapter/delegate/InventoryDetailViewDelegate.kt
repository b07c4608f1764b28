/*
 * Renders each InventoryDetailResult as a stock-count row. The row shows product name and code, an
 * optional unit line, the counted and on-hand quantities, and their difference. The delegate
 * claims only InventoryDetailResult items and binds them through binData.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter.delegate

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.util.extension.formatQuantity

class InventoryDetailViewDelegate(val activity: Activity) :
    AdapterDelegate<List<Any>>() {

  private val mInflater: LayoutInflater = activity.layoutInflater

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = mInflater.inflate(R.layout.item_inventory_detail_view, parent, false)
    return ViewHolder(
        view
    )
  }

  override fun isForViewType(items: List<Any>, position: Int): Boolean {
    return items[position] is InventoryDetailResult
  }

  override fun onBindViewHolder(
    items: List<Any>,
    position: Int,
    holder: RecyclerView.ViewHolder,
    payloads: MutableList<Any>
  ) {
    (holder as ViewHolder).binData(items[position] as InventoryDetailResult)
  }

  inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    fun binData(inventoryDetailResult: InventoryDetailResult) {
      view.findViewById<TextView>(R.id.tvNameProduct).text =
          inventoryDetailResult.product.name
      view.findViewById<TextView>(R.id.tvCode).text =
          inventoryDetailResult.product.code

      // isLargeUnit selects the product's largeUnit; otherwise its base unit is used.
      val unit: String =
          if (inventoryDetailResult.isLargeUnit)
            inventoryDetailResult.product.largeUnit
          else
            inventoryDetailResult.product.unit

      if (unit.isEmpty()) {
        // GONE removes the unit line from the layout, so an empty unit leaves no blank gap.
        view.findViewById<TextView>(R.id.tvUnit).visibility =
            View.GONE
      } else {
        // Visibility is reset explicitly because a recycled holder may have been hidden by an
        // earlier item.
        view.findViewById<TextView>(R.id.tvUnit).visibility =
            View.VISIBLE
        val strUnit = "${activity.getString(R.string.don_vi_tinh)} : $unit"
        val startPosition = activity.getString(R.string.don_vi_tinh).length
        val spannableString = SpannableString(strUnit)
        // Only the label, from 0 to its length, turns dark gray; the " : " and the unit keep the
        // default color. For a 6-character label, characters 0–5 are gray and the rest are not.
        spannableString.setSpan(
            ForegroundColorSpan(activity.resources.getColor(R.color.dark_gray)),
            0,
            startPosition,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.findViewById<TextView>(R.id.tvUnit).text =
            spannableString
      }

      view.findViewById<TextView>(R.id.tvActualCount).text =
          inventoryDetailResult.actualCount.formatQuantity()

      view.findViewById<TextView>(R.id.tvOnHand).text =
          inventoryDetailResult.onHand.formatQuantity()

      // The difference is actualCount minus onHand, so 8 counted against 10 on hand gives -2
      // before formatting. A positive value means more was counted than recorded.
      view.findViewById<TextView>(R.id.tvDifference).text =
          (inventoryDetailResult.actualCount - inventoryDetailResult.onHand).formatQuantity()
    }
  }
}
