/*
 * Supplies the row type for Product entries in a delegate-based RecyclerView list. isForViewType
 * claims each position holding a Product, onCreateViewHolder inflates the order-stock product row,
 * and each ViewHolder keeps the click listener given to the delegate.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2

class ProductChooseOrderStockAdapterDelegate(private val activity: Activity,
                                             private val listener: (Product) -> Unit,
                                             private val preferencesHelper: PreferencesHelper,
) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    private var mCacheViewAnimation: View? = null
    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var charTextDrawable: TextDrawable


    /**
     * Selection is by runtime type alone, so in a mixed list only Product positions reach this
     * delegate and other delegates must handle the rest.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params are resolved.
        val root = mInflater.inflate(R.layout.item_products_order_stock, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Nothing is bound to the view yet.
    }

    private inner class ViewHolder(val view: View, val listener: ((Product) -> Unit)) : RecyclerView.ViewHolder(view), ChoosePos365ServedV2 {

    }
}
