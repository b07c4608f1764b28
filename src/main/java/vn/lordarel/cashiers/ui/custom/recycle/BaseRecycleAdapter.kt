package vn.lordarel.cashiers.ui.custom.recycle

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore

/**
 * A list adapter whose rows are drawn by the delegates each subclass adds to [delegateManager]:
 * each row goes to the delegate that claims its type. The list is shared with the screens (read
 * and changed as `list` or `getList()`); the methods below change it and tell the RecyclerView
 * what moved. Methods taking a `scroll` flag also bring the row into view.
 */
open class BaseRecycleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RecycleContract.Adapter<Any> {

    protected val delegateManager = DelegateManager()

    /** The rows; setting it shows the new rows. */
    var list: MutableList<Any> = mutableListOf()
        @JvmName("items") get
        @JvmName("items") set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var recyclerView: RecyclerView? = null

    fun getList(): MutableList<Any> = list

    /** Shows [items] in place of the current rows. */
    fun setList(items: List<Any>) {
        list = items.toMutableList()
    }

    fun clearAll() {
        list.clear()
        notifyDataSetChanged()
    }

    /**
     * Adds the rows of a page that has arrived at the end of the list, after taking away the
     * LoadMore row that stood for it while it was fetched.
     */
    fun loadMoreItem(items: List<Any>) {
        for (i in list.indices.reversed()) {
            if (list[i] is LoadMore) {
                list.removeAt(i)
                notifyItemRemoved(i)
            }
        }
        insertItem(list.size, items)
    }

    fun insertItem(position: Int, item: Any, scroll: Boolean = false) {
        list.add(position, item)
        notifyItemInserted(position)
        if (scroll) scrollTo(position)
    }

    fun insertItem(position: Int, items: List<Any>, scroll: Boolean = false) {
        list.addAll(position, items)
        notifyItemRangeInserted(position, items.size)
        if (scroll && items.isNotEmpty()) scrollTo(position)
    }

    /** Adds rows at the end of the list. */
    fun insertItem(items: List<Any>, scroll: Boolean = false) = insertItem(list.size, items, scroll)

    /**
     * Takes a row away; a position outside the list is ignored. With [refreshBelow] the rows after
     * it are bound again, so rows that keep their position in their views get the new one.
     */
    fun removeItem(position: Int, refreshBelow: Boolean = false) {
        if (position < 0 || position >= list.size) return
        list.removeAt(position)
        notifyItemRemoved(position)
        if (refreshBelow && position < list.size) notifyItemRangeChanged(position, list.size - position)
    }

    /** Draws one row again after its item was changed. */
    fun updateItem(position: Int, scroll: Boolean = false) {
        if (position < 0 || position >= list.size) return
        notifyItemChanged(position)
        if (scroll) scrollTo(position)
    }

    override fun reloadAll() {
        notifyDataSetChanged()
    }

    fun reloadAll(scroll: Boolean, position: Int) {
        notifyDataSetChanged()
        if (scroll) scrollTo(position)
    }

    private fun scrollTo(position: Int) {
        if (position in list.indices) recyclerView?.scrollToPosition(position)
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = delegateManager.getItemViewType(list, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(list, position, holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegateManager.onBindViewHolder(list, position, holder, payloads)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateManager.onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        delegateManager.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegateManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegateManager.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }

    /**
     * The delegates of the rows. Delegates are written for lists of `Any`, `Any?` or `*`; every
     * one of them only reads the list, so each is taken for the adapter's list.
     */
    class DelegateManager : AdapterDelegatesManager<List<Any>>() {

        @Suppress("UNCHECKED_CAST")
        @JvmName("addDelegateOfAnyList")
        fun addDelegate(delegate: AdapterDelegate<out List<*>>): AdapterDelegatesManager<List<Any>> =
            addDelegate(delegate as AdapterDelegate<List<Any>>)
    }
}
