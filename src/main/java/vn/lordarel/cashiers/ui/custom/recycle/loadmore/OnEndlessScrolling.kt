package vn.lordarel.cashiers.ui.custom.recycle.loadmore

import androidx.recyclerview.widget.RecyclerView

/**
 * Told by BaseRecycleView when its list has been scrolled near the end, so the next page can be
 * fetched. [totalItemsCount] is the number of rows the list holds at that moment, which the
 * screens use as the offset of the next page.
 */
interface OnEndlessScrolling {

    fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        onLoadMore(page, totalItemsCount)
    }

    /** The short form for screens that need neither the view nor a reset. */
    fun onLoadMore(currentPage: Int, totalItemsCount: Int) {}

    /** Called by the screen itself when it starts the list again from the first page. */
    fun resetEndless() {}
}
