/*
 * Renders ProductPromotion items in a delegated RecyclerView list. isForViewType claims the rows,
 * onCreateViewHolder inflates the row layout, and onBindViewHolder hands each item to the holder's
 * bin. A row shows the condition product with its quantity and unit, the reward product with its
 * quantity and unit, the begin and end dates, and one image per product. Tapping a row passes its
 * promotion to itemClick.
 */
package vn.lordarel.cashiers.ui.promotion.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class PromotionOverallAdapterDelegate constructor(val activity: Activity,
                                                  val itemClick: (ProductPromotion) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_promotion_overall_fragment, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ProductPromotion
    }

    /**
     * The cast holds because the adapter routes a position here only after isForViewType returned
     * true for it. Payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as ProductPromotion)
    }

    /**
     * It is an inner class so that bin can reach the delegate's activity for string resources and
     * its itemClick callback.
     */
    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {


        private val layoutRootView: ConstraintLayout = itemView.findViewById(R.id.layoutRoot)
        private val imgConditionView: ImageView = itemView.findViewById(R.id.imgProductCondition)
        private val imgPromotionView: ImageView = itemView.findViewById(R.id.imgProductPromotion)
        val nameProductView: TextView = itemView.findViewById(R.id.tvNameProduct)
        private val countView: TextView = itemView.findViewById(R.id.tvCount)
        val unitView: TextView = itemView.findViewById(R.id.tvUnit)
        private val beginDateView: TextView = itemView.findViewById(R.id.tvBeginDate)
        private val endDateView: TextView = itemView.findViewById(R.id.tvEndDate)

        private val nameProductPromotionView: TextView = itemView.findViewById(R.id.tvNameProductPromotion)
        private val countPromotionView: TextView = itemView.findViewById(R.id.tvCountPromotion)
        private val unitPromotionView: TextView = itemView.findViewById(R.id.tvUnitPromotion)


        /**
         * The selected state is set once per holder, and bin never changes it. Every row, recycled
         * or not, keeps that state regardless of its data.
         */
        init {
            layoutRootView.isSelected = true
            imgConditionView.isSelected = true
            imgPromotionView.isSelected = true
            nameProductView.isSelected = true
            countView.isSelected = true
            unitView.isSelected = true
            beginDateView.isSelected = true
            endDateView.isSelected = true
            nameProductPromotionView.isSelected = true
            countPromotionView.isSelected = true
            unitPromotionView.isSelected = true


        }


        fun bin(promotion: ProductPromotion) {
            // The listener is replaced on each bind, so a recycled holder reports the promotion it
            // now shows rather than an earlier one.
            layoutRootView.setOnClickListener {
                itemClick(promotion)
            }
            nameProductView.text = promotion.product.name
            countView.text = numberFormat(promotion.quantityCondition)
            nameProductPromotionView.text = promotion.promotion.name
            countPromotionView.text = numberFormat(promotion.quantityPromotion)
            // Both unit labels use the same one-argument format resource. The flag picks the large
            // or normal unit name of the matching product.
            unitPromotionView.text = if (promotion.productPromotionIsLargeUnit)
                String.format(activity.getString(R.string.don_vi_ff1s), promotion.promotion.largeUnit)
            else
                String.format(activity.getString(R.string.don_vi_ff1s), promotion.promotion.unit)
            unitView.text = if (promotion.isLargeUnit)
                String.format(activity.getString(R.string.don_vi_ff1s), promotion.product.largeUnit)
            else
                String.format(activity.getString(R.string.don_vi_ff1s), promotion.product.unit)

            // Visibility first follows only the normal unit. A large-unit row whose large unit is
            // blank is then hidden too: for example, unit "box" with isLargeUnit true and
            // largeUnit "  " ends INVISIBLE.
            unitView.visibility = if (promotion.product.unit.isEmpty()) View.INVISIBLE else View.VISIBLE
            if (promotion.isLargeUnit && promotion.product.largeUnit.trim() == "")
                unitView.visibility = View.INVISIBLE

            // Unlike the condition unit, this checks only promotion.unit, even when the large unit
            // is shown.
            unitPromotionView.visibility = if (promotion.promotion.unit.isEmpty()) View.INVISIBLE else View.VISIBLE
            beginDateView.text = convertTimeZoneToString(promotion.beginDate)
            endDateView.text = convertTimeZoneToString(promotion.endDate)

            val conditionDefault = promotion.product.getImageDefault(true)
            val promotionDefault = promotion.promotion.getImageDefault(true)


            // The first image URL is used, or an empty string when the list is empty or that URL
            // is null. The product's getImageDefault(true) value is passed as the fallback.
            loadImage(imgConditionView, if (promotion.product.productImages.isEmpty()) "" else (promotion.product.productImages[0].imageURL
                    ?: ""), conditionDefault)

            loadImage(imgPromotionView, if (promotion.promotion.productImages.isEmpty()) "" else (promotion.promotion.productImages[0].imageURL
                    ?: ""), promotionDefault)



        }


    }
}
