package vn.lordarel.cashiers.ui.selforder.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.selforder.adapter.delegates.SelfAdapterDelegate

/**
 * The guest's order on the kiosk: one row per order line (SelfAdapterDelegate). Its rows are
 * Products only, so the order page reads them as such (`list` or `getList()`).
 */
class SelfAdapter @Inject constructor(private val mActivity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecycleContract.Adapter<Product> {

    private val delegateManager = BaseRecycleAdapter.DelegateManager()
    private var recyclerView: RecyclerView? = null

    var list: MutableList<Product> = mutableListOf()
        @JvmName("items") get
        @JvmName("items") set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun getList(): MutableList<Product> = list

    /**
     * Each call adds the row delegate once more, so it runs once per adapter. The row's +/- change
     * goes to [clickEnlarge]; going under what the kitchen already has goes to [clickReduce].
     * [clickAdd] is kept for the order page's call; the guest adds lines from the product pages.
     */
    fun setListener(
        isReturnHistory: Boolean,
        clickItem: (Int, Product) -> Unit,
        clickRemove: (Int, Product) -> Unit,
        clickHeader: (Int, Product) -> Unit,
        clickTopping: (Int, Product) -> Unit,
        clickEnlarge: (Int, Product) -> Unit,
        clickReduce: (Int, Product) -> Unit,
        clickAdd: (Int, Product) -> Unit
    ): SelfAdapter {
        delegateManager.addDelegate(
            SelfAdapterDelegate(mActivity, isReturnHistory, clickItem, clickRemove, clickHeader, clickTopping,
                clickEnlarge, clickReduce) { _, _ -> }  // the kiosk prints no cancelled part of a line
        )
        return this
    }

    /** Whether the order's lines are printed down to the kitchen; cleared once no line is left. */
    var isPrintDownCook = true
        private set

    fun updatePrintDownCookStatus(isPrinted: Boolean) {
        isPrintDownCook = isPrinted
        notifyDataSetChanged()
    }

    fun clearAll() {
        list.clear()
        notifyDataSetChanged()
    }

    fun insertItem(position: Int, item: Product, scroll: Boolean = false) {
        list.add(position, item)
        notifyItemInserted(position)
        if (scroll) recyclerView?.scrollToPosition(position)
    }

    fun removeItem(position: Int) {
        if (position < 0 || position >= list.size) return
        list.removeAt(position)
        notifyItemRemoved(position)
    }

    fun updateItem(position: Int, scroll: Boolean = false) {
        if (position < 0 || position >= list.size) return
        notifyItemChanged(position)
        if (scroll) recyclerView?.scrollToPosition(position)
    }

    override fun reloadAll() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    private val rows: List<Any> get() = list

    override fun getItemViewType(position: Int): Int = delegateManager.getItemViewType(rows, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegateManager.onBindViewHolder(rows, position, holder)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }
}
