/*
 * Shows a paged list of payment records with pull-to-refresh, endless scrolling and a search and
 * sync menu, and sends taps to a detail screen in the hosting CloudActivity. Setup runs in order:
 * setLayout injects dependencies and attaches the presenter, createVariableView wires the list and
 * refresh, and createVariableNormal requests the first page and registers on the event bus. The
 * presenter then calls back into the View methods to fill or append rows, toggle progress
 * indicators and report sync results. mIsLoadMore is set from each page's size and decides whether
 * scrolling asks for another page of 20. A RecountOrder bus event clears the list and reloads it.
 */
package vn.lordarel.cashiers.ui.cloud.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.cloud.CloudActivity
import vn.lordarel.cashiers.ui.cloud.CloudPresenter
import vn.lordarel.cashiers.ui.cloud.adapter.CloudAdapter
import vn.lordarel.cashiers.ui.cloud.detail.CloudDetailFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class CloudOverallFragment : BaseFragment(), CloudOverallContract.View, OnEndlessScrolling {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: CloudOverallPresenter

    @Inject
    lateinit var adapter: CloudAdapter

    private lateinit var mnuSearch: MenuItem
    /**
     * Stays true until a page arrives with fewer than 20 items or an append comes back empty, and
     * loadNextPage checks it before requesting more.
     */
    private var mIsLoadMore = true

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to come first because presenter is a lateinit field that inject fills;
        // attachView before it would throw.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Tapping a row sets the activity title to the order code when there is one, then opens
        // the detail for that position and record.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setAdapter(adapter.listener { position, paymentData ->
            paymentData.order?.code?.let { (baseActivity as CloudActivity).setTitle(it) }
            parent.goCloudDetailFragment(position, paymentData)
        } as RecyclerView.Adapter<*>)
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this)
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            resetEndless()
            // The offset restarts at 0 because resetEndless has just emptied the adapter; the
            // first argument is false here, unlike the initial load.
            presenter.loadPaymentData(false, false, 0)
        }
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        resetEndless()
        presenter.loadPaymentData(true, false, 0)
        // The guard stops a second registration, which EventBus rejects by throwing, if this runs
        // again on the same instance.
        if (!bus.isRegistered(this)) bus.register(this)
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.cloud, menu)

        mnuSearch = menu.findItem(R.id.action_search)

        menu.findItem(R.id.action_sync).isVisible = true

        // The search view is handed to the presenter, which handles the queries.
        presenter.searchOrders(mnuSearch.actionView as SearchView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            R.id.action_sync -> {
                // With no rows nothing is uploaded, and a 0 success / 0 failure toast is shown
                // directly.
                if (adapter.list.isNotEmpty()) {
                    presenter.uploadPaymentData()
                } else {
                    showToastSyncSuccess(0, 0)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override val parentPresenter: CloudPresenter
        get() = parent.presenter

    override val parent: CloudActivity
        get() = baseActivity as CloudActivity

    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun showPaymentData(result: List<Any>, isFirst: Boolean) {
        // A full page means more may exist: 20 items keep paging on, while 13 turn it off.
        mIsLoadMore = result.size >= 20
        // The cast assumes the presenter passes a mutable list.
        if (isFirst) adapter.setList(result as MutableList<Any>)
        else adapter.loadMoreItem(result)

        if (isFirst) {
            try {
                // The first PaymentData row is opened as the detail. `first` throws
                // NoSuchElementException when no row is a PaymentData, and the catch absorbs that.
                parent.handlerMultiUIwh960({
                    parent.goCloudDetailFragment(0, adapter.list.first { it is PaymentData } as PaymentData)
                }, {})
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun showPaymentDataEmpty(isFirst: Boolean) {
        // An empty first load clears the list, while an empty later page stops paging and passes
        // an empty list to loadMoreItem.
        if (isFirst) adapter.clearAll()
        else {
            mIsLoadMore = false
            adapter.loadMoreItem(listOf())
        }
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image shows only after an empty first load, never for appended pages.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
        displayProgress(isFirst, false)
    }

    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        if (isLoadFirst) displayProgressLoading(isShow)
        else displayRefreshing(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isShow
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val pos = adapter.list.size
        // Append a loading footer and request the next page only when the previous page was full
        if (adapter.list[pos - 1] !is LoadMore && mIsLoadMore && totalItemsCount % 20 == 0) {
            adapter.insertItem(pos, LoadMore())
            presenter.loadPaymentData(false, true, totalItemsCount)
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
    }

    override fun updateTitleBar(count: Int) {
        // Counts 1 to 9 are padded to two digits, so 7 becomes "07", while 0 and anything from 10
        // up go through formatPriceTimeDescription.
        val str = if (count in 1..9) "0$count" else count.formatPriceTimeDescription()
        requireView().findViewById<TextView>(R.id.tvTotal).text = "$str ${getString(R.string.giao_dich)}"
    }

    override fun removeItem(code: String) {
        // The index counts every row in the list, so it matches the adapter position.
        val index = adapter.list.indexOfLast { it is PaymentData && it.id == code }
        // indexOfLast returns -1 when nothing matches, so nothing is removed.
        if (index >= 0) adapter.removeItem(index)
    }

    override fun showToastNotConnectInternet() {
        val app = baseActivity.applicationContext as CashierApplication
        // The message appears only when the application reports it is offline.
        if (!app.isOnline) baseActivity.showMessageCheckInternet()
    }

    /**
     * The last toast argument differs when any order failed. Afterwards the title is cleared and
     * any open detail is closed.
     */
    override fun showToastSyncSuccess(success: Int, fail: Int) {
        (baseActivity as ActivityView).showToast(
            String.format(getString(R.string.da_dong_bo_don_hang_thanh_cong_hoac_loi), success, fail), false, if (fail > 0) 4 else 2)
        (baseActivity as CloudActivity).setTitle("")

        parent.handlerMultiUIwh960({
            // The detail fragment is looked up by its class's canonical name and, if found,
            // returns to its parent.
            parent.findingFragment(CloudDetailFragment::class.java.canonicalName!!)?.let {
                (it as CloudDetailFragment).backToParentFragment()
            }
        }, {})
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reload(event: BusEvent.RecountOrder) {
        resetEndless()
        // Called with no arguments, so the presenter's default parameters decide how this reload
        // behaves.
        presenter.loadPaymentData()
    }

}
