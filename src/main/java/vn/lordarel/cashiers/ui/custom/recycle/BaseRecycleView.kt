package vn.lordarel.cashiers.ui.custom.recycle

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.listener.StartSnapHelper
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling

/**
 * The app's list view: one call sets its layout (a list, a grid or a flexbox, with the space
 * between rows), and a screen that pages its data sets an [OnEndlessScrolling] to be asked for the
 * next page when the list is scrolled near its end.
 */
class BaseRecycleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr), RecycleContract.View {

    /** Rows from the end at which the next page is asked for. */
    private val visibleThreshold = 5

    var onEndlessScrolling: OnEndlessScrolling? = null
        @JvmName("assignOnEndlessScrolling") set

    /** Pages asked for since the list was (re)started. */
    private var currentPage = 0

    /** Row count when the last page was asked for; no new request until the list grows past it. */
    private var requestedAtCount = 0

    private var spaceDecoration: ItemDecoration? = null
    private var snapHelper: StartSnapHelper? = null
    private var itemWidth = 0

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                checkEndlessScrolling()
            }
        })
        // The columns of a grid that scrolls sideways take the item width the screen computed (a
        // vertical grid shares its width out by itself).
        addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                val grid = layoutManager as? GridLayoutManager ?: return
                if (itemWidth > 0 && grid.orientation == HORIZONTAL) view.layoutParams.width = itemWidth
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun setOnEndlessScrolling(listener: OnEndlessScrolling?) {
        onEndlessScrolling = listener
    }

    /** Starts counting pages again, for a list that is loaded again from its first page. */
    fun resetEndlessScrolling() {
        currentPage = 0
        requestedAtCount = 0
    }

    private fun checkEndlessScrolling() {
        val listener = onEndlessScrolling ?: return
        val manager = layoutManager ?: return
        val total = manager.itemCount
        // The list was emptied or loaded again with fewer rows: paging starts over.
        if (total < requestedAtCount) resetEndlessScrolling()
        if (total == 0 || total <= requestedAtCount || isLastRowLoadMore()) return
        val lastVisible = when (manager) {
            is LinearLayoutManager -> manager.findLastVisibleItemPosition()
            is FlexboxLayoutManager -> manager.findLastVisibleItemPosition()
            else -> return
        }
        if (lastVisible == NO_POSITION || lastVisible + visibleThreshold < total - 1) return
        requestedAtCount = total
        currentPage++
        listener.loadNextPage(currentPage, total, this)
    }

    /** A page is on its way while the list ends with its LoadMore row. */
    private fun isLastRowLoadMore(): Boolean {
        val list = (adapter as? BaseRecycleAdapter)?.list ?: return false
        return list.isNotEmpty() && list.last() is LoadMore
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        applySpanCount()
    }

    /** A list, vertical unless [isHorizontal], with [space] pixels between rows. */
    fun initLinearLayoutManager(space: Int = 0, isHorizontal: Boolean = false) {
        layoutManager = LinearLayoutManager(context, if (isHorizontal) HORIZONTAL else VERTICAL, false)
        setSpace(space, if (isHorizontal) HORIZONTAL else VERTICAL)
    }

    override fun initLinearLayoutManager(space: Int, reverseLayout: Boolean, stackFromEnd: Boolean, orientation: Int) {
        layoutManager = LinearLayoutManager(context, orientation, reverseLayout).also {
            it.stackFromEnd = stackFromEnd
        }
        setSpace(space, orientation)
    }

    /**
     * A grid of [itemPerColumn] cells across (rows when it scrolls horizontally), each [itemWidth]
     * pixels wide, with [spaceSize] pixels between cells.
     */
    fun initGridLayoutManager(
        spaceSize: Int,
        itemPerColumn: Int,
        itemWidth: Int,
        scrollHorizontal: Boolean = false,
        reverseLayout: Boolean = false
    ) {
        val orientation = if (scrollHorizontal) HORIZONTAL else VERTICAL
        this.itemWidth = itemWidth
        layoutManager = GridLayoutManager(context, itemPerColumn.coerceAtLeast(1), orientation, reverseLayout)
        setSpace(spaceSize, orientation, itemPerColumn.coerceAtLeast(1))
        applySpanCount()
    }

    /** Rows laid out one after another and wrapped like words, for chips and suggestions. */
    fun initFlexboxLayoutManager(
        isWrap: Boolean = true,
        isColumn: Boolean = false,
        justifyContent: Int = JustifyContent.FLEX_START,
        alignItems: Int = AlignItems.FLEX_START
    ) {
        layoutManager = FlexboxLayoutManager(
            context,
            if (isColumn) FlexDirection.COLUMN else FlexDirection.ROW,
            if (isWrap) FlexWrap.WRAP else FlexWrap.NOWRAP
        ).also {
            it.justifyContent = justifyContent
            it.alignItems = alignItems
        }
        setSpace(0, VERTICAL)
    }

    /** Makes a fling stop with a row lined up on the start edge. */
    fun attachStartSnapHelper(helper: StartSnapHelper) {
        snapHelper?.attachToRecyclerView(null)
        snapHelper = helper
        helper.attachToRecyclerView(this)
    }

    private fun applySpanCount() {
        val grid = layoutManager as? GridLayoutManager ?: return
        (adapter as? RecycleContract.GridLayout)?.handlerSpanCount(this, grid.spanCount)
    }

    private fun setSpace(space: Int, orientation: Int, spanCount: Int = 1) {
        spaceDecoration?.let { removeItemDecoration(it) }
        spaceDecoration = null
        if (space <= 0) return
        spaceDecoration = SpaceDecoration(space, orientation, spanCount).also { addItemDecoration(it) }
    }

    /**
     * Puts [space] between neighbouring rows and, in a grid, between the cells of a row, sharing it
     * so that every cell keeps the same width.
     */
    private class SpaceDecoration(
        private val space: Int,
        private val orientation: Int,
        private val spanCount: Int
    ) : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == NO_POSITION) return
            val manager = parent.layoutManager
            val column: Int
            val firstLine: Boolean
            if (manager is GridLayoutManager) {
                val lookup = manager.spanSizeLookup
                column = lookup.getSpanIndex(position, spanCount)
                firstLine = lookup.getSpanGroupIndex(position, spanCount) == 0
            } else {
                column = 0
                firstLine = position == 0
            }
            val before = column * space / spanCount
            val after = space - (column + 1) * space / spanCount
            val lead = if (firstLine) 0 else space
            if (orientation == VERTICAL) {
                outRect.set(before, lead, after, 0)
            } else {
                outRect.set(lead, before, 0, after)
            }
        }
    }
}
