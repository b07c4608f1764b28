/*
 * Adapter delegate for Product rows in a mixed list. It inflates item_category_detail and binds
 * the product's image, name and code. isForViewType accepts only Product items and
 * onBindViewHolder casts to match, so the two must change together.
 */
package vn.lordarel.cashiers.ui.groupproduct.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import de.hdodenhof.circleimageview.CircleImageView

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.loadImage

class CategoryDetailDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(mInflater.inflate(R.layout.item_category_detail, parent, false))

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is Product

    /**
     * The cast to ViewHolder holds because this delegate's own onCreateViewHolder built the
     * holder.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) = (holder as ViewHolder).binData(items[position] as Product)

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun binData(product: Product) {
            // Only the first image is shown. A product with no images gets the placeholder
            // drawable.
            if (!product.productImages.isEmpty()) {
                // A null imageURL on the first image becomes an empty URL, so it is loaded just
                // like the no-image branch below.
                view.findViewById<CircleImageView>(R.id.imvProduct).loadImage(product.productImages[0].imageURL
                        ?: "", activity.resources.getDrawable(R.drawable.ic_order_stock_item_list))
            } else {
                view.findViewById<CircleImageView>(R.id.imvProduct).loadImage("", activity.resources.getDrawable(R.drawable.ic_order_stock_item_list))
            }
            view.findViewById<TextView>(R.id.tvProductName).text = if (product.name.isNotEmpty()) product.name else ""
            // Each bind overwrites the image, name and code, so a recycled holder shows nothing of
            // its previous product.
            view.findViewById<TextView>(R.id.tvProductCode).text = product.code
        }
    }
}
