/*
 * Renders Extra entries in a RecyclerView whose adapter delegates handle a mixed list of objects.
 * isForViewType claims positions holding an Extra, onCreateViewHolder inflates the extra-topping
 * row, and onBindViewHolder hands that Extra to the inner ViewHolder. The holder shows name, price
 * and quantity, highlights the card while the quantity is above zero, and forwards row taps to
 * itemClick. It also wires the minus/plus quantity controls, whose change callback writes the new
 * count back and then invokes changeData.
 */
package vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.numberFormat

class ExtraV2AdapterDelegate : AdapterDelegate<List<Any>> {
    internal val activity: Activity
    private val mInflater: LayoutInflater
    /**
     * Receives the bound Extra when its row is tapped.
     */
    private val itemClick:(Extra)->Unit
    /**
     * Invoked after a quantity change has been written back to an Extra, so the owner learns that
     * the list data changed.
     */
    internal val changeData:()->Unit

    constructor(activity: Activity,itemClick:(Extra)->Unit,changeData:()->Unit) {
        this.activity = activity
        // Taken once from the activity and reused for every row this delegate creates.
        mInflater = activity.layoutInflater
        this.itemClick = itemClick
        this.changeData = changeData
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = mInflater.inflate(R.layout.item_extra_topping, parent, false)
        return ViewHolder(view,itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only an Extra matches; other item types in the same list fall to other delegates.
        return items[position] is Extra
    }

    /**
     * The cast depends on isForViewType having matched this position. Payloads are ignored, so
     * every bind redraws the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ExtraV2AdapterDelegate.ViewHolder).binExtra(items[position] as Extra)
    }

    /**
     * Inner so that bind code can reach the delegate's activity and changeData.
     */
    inner class ViewHolder : RecyclerView.ViewHolder, ChoosePos365ServedV2{
        private var itemClick: (Extra) -> Unit
        internal val productNameView : TextView
        private val totalPriceCountView : TextView
        private val layoutCount: View
        private val descendingButton : ImageButton
        private val countView : EditText
        private val ascendingButton : ImageButton
        val view: View
        internal val containerView : View

        constructor(view: View, itemClick:(Extra)->Unit) : super(view) {
            this.view = view
            this.itemClick = itemClick
            productNameView = view.findViewById(R.id.tvProductName)
            totalPriceCountView = view.findViewById(R.id.tvTotalPrice)
            layoutCount = view.findViewById(R.id.layoutCountRoot)
            descendingButton = view.findViewById(R.id.btnDescending)
            countView = view.findViewById(R.id.etCount)
            ascendingButton = view.findViewById(R.id.btnAscending)
            containerView = view.findViewById(R.id.container)
        }

        fun binExtra(extra: Extra) {
            layoutCount.visibility = View.VISIBLE
            productNameView.text = extra.nameProductDisplay
            totalPriceCountView.text = extra.priceNoError.numberFormat()
            countView.setText(extra.quantityExtra.numberFormat())
            // Records the holder's current adapter position on the Extra; this is -1 when the
            // holder is not attached to an adapter.
            extra.position = adapterPosition
            // Example: a quantityExtra of 2 gives a primary border and primary text, while 0 gives
            // a gray border and greyish-brown text.
            containerView.background = createDrawable(context = activity, resId = if (extra.quantityExtra>0) R.drawable.bg_white_border_primary_radius_8dp else R.drawable.bg_white_border_gray_radius_8dp)
            productNameView.setTextColor(activity.resources.getColor(if (extra.quantityExtra>0) R.color.primaryColor else R.color.greyish_brown))
            // The listener is replaced on every bind so that it captures the Extra now shown, not
            // the one from before recycling.
            itemView.setOnClickListener {
                itemClick.invoke(extra)
            }
            // The quantity controls operate on the object returned by cloneProduct, whose quantity
            // is copied back into the Extra on each change.
            var product = extra.cloneProduct()
            setupActionQuantityView(
                false,
                false,
                product,
                descendingButton,
                countView,
                ascendingButton,
                {
                    // Copies the new count back and reapplies the highlight rule so the card
                    // tracks it without a full rebind, then notifies the owner.
                    extra.quantityExtra = product.quantity
                    containerView.background = createDrawable(context = activity, resId = if (extra.quantityExtra>0) R.drawable.bg_white_border_primary_radius_8dp else R.drawable.bg_white_border_gray_radius_8dp)
                    productNameView.setTextColor(activity.resources.getColor(if (extra.quantityExtra>0) R.color.primaryColor else R.color.greyish_brown))
                    changeData.invoke()
                },
                {}
            ) { _, _ -> }
        }
    }

}
