/*
 * Builds a BaseRecycleView with a two-delegate adapter, gives it a fixed 480 by 800 pixel size and
 * scrolls it to the end by hand to see when the endless-scroll listener asks for the next page.
 * The listener appends a LoadMore row itself, standing for a fetch in progress, and loadMoreItem
 * then delivers the page. Each request is recorded as a (page, totalItemsCount) pair, so the
 * asserts check both how often paging fires and with which counts.
 */
package vn.lordarel.cashiers.ui.custom.recycle

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRecycleViewTest {

    /** A paged list screen as the app builds them: 20 rows a page, a LoadMore row while fetching. */
    private class NameAdapter(activity: Activity) : BaseRecycleAdapter() {
        /**
         * The String delegate claims only String items, so a LoadMore row is never drawn as a name
         * row.
         */
        init {
            delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
            delegateManager.addDelegate(object : AdapterDelegate<List<Any>>() {
                override fun isForViewType(items: List<Any>, position: Int) = items[position] is String

                // Each row is 100 pixels high, so the 800-pixel view shows about eight of the
                // twenty rows and the first layout does not reach the end.
                override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 100 }) {}

                override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
                    (holder.itemView as TextView).text = items[position] as String
                }
            })
        }
    }

    /**
     * page(0) gives Customer 0 to Customer 19 and page(20) goes on from 20, so after two pages the
     * last name is Customer 39.
     */
    private fun page(from: Int) = (from until from + 20).map { "Customer $it" }

    @Test
    fun scrollingToTheEndAsksForTheNextPageOnceUntilItArrives() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycleView = BaseRecycleView(activity)
        val adapter = NameAdapter(activity)
        val requests = mutableListOf<Pair<Int, Int>>()
        recycleView.adapter = adapter
        recycleView.initLinearLayoutManager(0, false)
        recycleView.setOnEndlessScrolling(object : OnEndlessScrolling {
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                requests += page to totalItemsCount
                // The spinner row is appended inside the request itself, so the next scrollToEnd
                // already finds a list ending in LoadMore.
                adapter.insertItem(adapter.itemCount, LoadMore())
            }
        })
        activity.setContentView(recycleView)
        adapter.setList(page(0))
        layout(recycleView)
        // Only the first rows are laid out, so no page has been asked for yet.
        assertEquals(emptyList<Pair<Int, Int>>(), requests)

        scrollToEnd(recycleView)
        // Page 1 with a count of 20: the count is taken before the spinner row is added.
        assertEquals(listOf(1 to 20), requests)

        // While the page is on its way the list ends with the spinner row, which holds further
        // requests back.
        scrollToEnd(recycleView)
        assertTrue(recycleView.findViewHolderForAdapterPosition(20) is LoadMoreAdapterDelegate.ViewHolder)
        assertEquals(1, requests.size)

        // The assert that follows expects 40 items, so the spinner row appended at position 20 is
        // gone once the page arrives.
        adapter.loadMoreItem(page(20))
        assertEquals(40, adapter.itemCount)
        assertEquals("Customer 39", adapter.list.last())
        scrollToEnd(recycleView)
        assertEquals(listOf(1 to 20, 2 to 40), requests)

        // A page that brings nothing ends the paging.
        adapter.loadMoreItem(emptyList())
        scrollToEnd(recycleView)
        assertEquals(2, requests.size)
    }

    /**
     * Measures with EXACTLY specs and runs layout directly, so child views exist for
     * findViewHolderForAdapterPosition and the scroll listener sees the rows.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 480, 800)
    }

    private fun scrollToEnd(view: RecyclerView) {
        // scrollToPosition only sets a target; the layout that follows is what places the last
        // rows on screen.
        view.scrollToPosition(view.adapter!!.itemCount - 1)
        layout(view)
    }
}
