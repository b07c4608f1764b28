/*
 * Shows a paged, filterable list of stock orders inside OrderStockActivity, fetching pages through
 * OrderStockListPresenter and appending them to OrderStockAdapter. The current filter string in
 * mFilter is shared by the options menu, pull-to-refresh and endless scrolling, so reloads and
 * later pages all use the same filter. Choosing a filter or refreshing clears the adapter and
 * resets endless scrolling before the presenter is asked for offset 0. The presenter calls back
 * through the View methods to append rows, toggle progress indicators and update the loaded/total
 * count shown in the menu.
 */
package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_list.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockAdapter
import vn.lordarel.cashiers.util.extension.filterCreateDate
import vn.lordarel.cashiers.util.extension.filterStatus
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

class OrderStockListFragment : BaseFragment(), OrderStockListContract.View, OnEndlessScrolling {

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection fills the lateinit adapter and presenter fields, so reading either before this
        // call throws UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    @Inject
    lateinit var adapter: OrderStockAdapter

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Tapping a row opens the update detail screen for that order and shows its code in the
        // hosting activity.
        recycleList.adapter = adapter.listener { orderStockResult ->
            parent.goToUpdateStockDetailFragment(orderStockResult)
            parent.showCodeOrderStock(orderStockResult)
        }
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)
        swipeContainer.setOnRefreshListener {
            // The list is cleared first so the reloaded first page replaces the rows instead of
            // being appended after them.
            resetEndless()
            filter(mFilter)
        }
        addNewView.visibility = View.VISIBLE
        addNewView.setOnClickListener(View.OnClickListener {
            // An empty OrderStockResult and an empty list open the edit activity for a new order.
            parent.goToOrderStockEditActivity(OrderStockResult(), ArrayList())
        })
    }

    @Inject
    lateinit var presenter: OrderStockListPresenter

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Without saved state the first page is fetched from offset 0; otherwise the presenter
        // restores what it already holds.
        if (savedInstanceState == null) {
            presenter.loadOrderStock(offset = 0, isFirst = true, filter = mFilter);
        } else {
            presenter.reloadOrderStock()
        }
    }

    private lateinit var mTextCount: MenuItem
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.orderstock_filter, menu)
        mTextCount = menu.findItem(R.id.action_count)
        // The menu can be built after data has arrived, so the count is filled in from the
        // presenter's current numbers.
        updateCount(presenter.countLoaded, presenter.totalItem)
        val another = menu.findItem(R.id.filterAnother)
        another.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Label of the active filter, used as the prefix of the count title.
     */
    private var mMenuType: String = ""
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filterToday -> {
                filter(filterCreateDate("today"))
                mMenuType = resources.getString(R.string.hom_nay)
                return true
            }
            R.id.filterYesterday -> {
                filter(filterCreateDate("yesterday"))
                mMenuType = resources.getString(R.string.hom_qua)
                return true
            }
            R.id.filterSevenDay -> {
                filter(filterCreateDate("7days"))
                mMenuType = resources.getString(R.string.bay_ngay_truoc)
                return true
            }
            R.id.filterMonth -> {
                filter(filterCreateDate("month"))
                mMenuType = resources.getString(R.string.thang_nay)
                return true
            }
            R.id.filterProcessing -> {
                filter(filterStatus(1))
                mMenuType = resources.getString(R.string.trang_thai_dang_xu_ly)
                return true
            }
            R.id.filterDone -> {
                filter(filterStatus(2))
                mMenuType = resources.getString(R.string.trang_thai_hoan_thanh)
                return true
            }
            R.id.filterCancel -> {
                filter(filterStatus(3))
                mMenuType = resources.getString(R.string.trang_thai_huy)
                return true
            }
            R.id.filterAll -> {
                // An empty filter string means no filter, and clearing the label leaves only the
                // numbers in the count title.
                filter("")
                mMenuType = ""
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun showTotalItem(total: Int?) {
        // The total is passed to the activity's presenter.
        parent.presenter.setTotalItem(total)
    }

    private var mFilter: String = ""
    /**
     * Starts a new query: e.g. selecting "Done" clears the list, stores filterStatus(2) in mFilter
     * and loads offset 0, so later pages keep that status.
     */
    fun filter(filter: String) {
        resetEndless()
        mFilter = filter
        presenter.loadOrderStock(0, true, filter)
    }

    override fun showOrderStockList(list: List<OrderStockResult>) {
        // Pages are appended, so the list must be cleared beforehand when a new query starts.
        adapter.loadMoreItem(list)
    }

    override fun displayProgress(isDisplay: Boolean) {
        progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        swipeContainer.isRefreshing = isDisplay
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        if (isNotResult && !isFirst) {
            imageDataNotResult.visibility = View.VISIBLE
        } else {
            imageDataNotResult.visibility = View.GONE
        }
    }


    override val parent: OrderStockActivity get() = baseActivity as OrderStockActivity

    override fun updateCount(current: Int, total: Int) {
        // The menu may not have been created yet
        if (this::mTextCount.isInitialized) {
            // With an empty label and 20 of 45 loaded, the title becomes " 20/45", including the
            // leading space.
            mTextCount.title = "$mMenuType $current/$total"
        }
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // Request another page only when the last one came back full (20 items)
        if (adapter.list[adapter.itemCount - 1] !is LoadMore) {
            // Example: with 40 rows loaded, 40 % 20 == 0 and the next request uses offset 40; with
            // 45 rows the last page was short, so loading stops.
            if (totalItemsCount % 20 == 0) {
                // The placeholder row acts as the guard checked above until the presenter replies.
                adapter.insertItem(adapter.itemCount, LoadMore())
                presenter.loadOrderStock(offset = totalItemsCount, isFirst = false, filter = mFilter)
            }
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        // Scrolling state is reset together with the rows so page counting starts again from zero.
        recycleList.resetEndlessScrolling()
    }
}
