/*
 * Lists serve history with swipe-to-refresh and endless scrolling. The injected presenter is
 * attached in setLayout and detached in onDestroy. It is asked for offset 0 on creation and on
 * refresh, and for the next offset when scrolling reaches the end. Results return through
 * showServeHistoryList, which replaces the adapter's rows for a first page and appends them
 * otherwise. Tapping a row passes the item to the parent HistoryOrderProductActivity, which shows
 * the detail fragment. A page size of 20 is assumed in both showServeHistoryList and loadNextPage.
 */
package vn.lordarel.cashiers.ui.historyOrder.fragment.historylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.historyOrder.HistoryOrderProductActivity
import vn.lordarel.cashiers.ui.historyOrder.adapter.HistoryOrderAdapter
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class HistoryOrderListFragment : BaseFragment(), HistoryOrderListContract.View, OnEndlessScrolling {

    /**
     * True when the last page came back full (20 or more items), meaning more may exist.
     */
    var isLoadMore: Boolean = true

    @Inject
    lateinit var presenter: HistoryOrderListPresenter

    @Inject
    lateinit var adapter: HistoryOrderAdapter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    private lateinit var listUserVendorSession: MutableList<UserVendorSession>
    override fun createVariableStart(bundle: Bundle) {
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first: presenter is lateinit, so calling attachView earlier would
        // throw UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list_history, container, false)
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        listUserVendorSession = mPreferencesHelper.getSessionSetting().users.toMutableList()

        // The click lambda receives the tapped item and hands it to the activity to open its
        // detail.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setAdapter(adapter.listener {
            getParent().insertHistoryDetailFragment(it)
        })
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this)
        // A pull to refresh runs resetEndless, which reloads from offset 0.
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener { this.resetEndless() }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Page zero is loaded on every view creation: a restored fragment gets a new, empty
        // adapter too.
        presenter.loadHistoryProductReturnList(0, true)
    }

    override fun showServeHistoryList(list: MutableList<Any>, isFirst: Boolean) {
        // A full page of 20 means another page may exist; 19 items means this was the last.
        isLoadMore = list.size >= 20
        if (isFirst) {
            // Clears the old rows before setting the new list, so a refresh does not keep earlier
            // rows.
            adapter.clearAll()
            adapter.setList(list.toMutableList())
        } else {
            adapter.loadMoreItem(list)
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setRefreshing(isDisplay)
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-state image appears only when a first page has no result. An empty later page
        // leaves the list as it is.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    /**
     * Get Parent Activity for insert Detail Fragment
     */
    override fun getParent(): HistoryOrderProductActivity {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return baseActivity as HistoryOrderProductActivity
    }

    /**
     * Load Next Item for Recycle View by Endless Scrolling
     *
     * @param[page] Number current page of Recycle View
     * @param[totalItemsCount] Number total item of Recycle View
     * @param[view] Recycle View called
     */

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // With 40 history rows and no LoadMore row at the end, 40 % 20 == 0, so a LoadMore row is
        // appended and offset 40 is requested. With 45 rows, 45 % 20 == 5, so the last page was
        // partial and nothing loads.
        val numberItem = adapter.itemCount
        val list = adapter.list
        // Counts only ServeHistory rows, so LoadMore placeholders and other entries do not shift
        // the offset.
        val countData = list.filterIsInstance(ServeHistory::class.java).size
        val lastItem = adapter.list[numberItem - 1]
        // A trailing LoadMore row means a request is already in flight, so none is repeated.
        if (lastItem !is LoadMore) {
            if (countData % 20 == 0) {
                adapter.insertItem(numberItem, LoadMore())
                presenter.loadHistoryProductReturnList(countData, false)
            }
        }
    }

    /**
     * Reset Endless Scrolling for Recycle View
     */
    override fun resetEndless() {
        // Clears the rows, resets the scroller's page tracking, and then requests page zero as a
        // first page.
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
        presenter.loadHistoryProductReturnList(0, true)
    }

    override fun displayTotal(total: Int) {
        // Counts 1 to 9 are zero-padded, so 5 shows as "05" before the product label. A count of 0
        // or 10 and above goes through formatPriceTimeDescription.
        val countTotal = if (total in 1..9) {
            "0$total"
        } else {
            total.formatPriceTimeDescription()
        }
        requireView().findViewById<TextView>(R.id.tvTotal).text = countTotal + " " + getString(R.string.san_pham)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in setLayout.
        presenter.detachView()
    }

}
