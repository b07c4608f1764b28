/*
 * Shows a paged, date-filtered list of inventory records inside InventoryActivity and forwards a
 * tapped record to that activity's detail pane. It injects and attaches InventoryListPresenter
 * when inflating, then receives results through the contract's view methods. Swipe-to-refresh and
 * the date menu clear the adapter and reload from offset 0 under the current filter. Endless
 * scrolling requests the following pages. A menu item shows the loaded and total counts behind the
 * current filter label.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_list.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.inventory.InventoryActivity
import vn.lordarel.cashiers.ui.inventory.adapter.InventoryAdapter
import vn.lordarel.cashiers.util.extension.filterCreateDate

class InventoryListFragment : BaseFragment(), InventoryListContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: InventoryListPresenter

    @Inject
    lateinit var adapter: InventoryAdapter

    private var mMenuType = ""
    private var mTextCount: MenuItem? = null
    private var mFilter = ""

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // presenter is lateinit, so injection has to happen before attachView uses it.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun createVariableReload(b: Bundle) {
    }

    override fun createVariableStart(b: Bundle) {
    }

    override fun createVariableView(view: View?, b: Bundle?) {

        // A tapped record updates both the code display and the detail fragment on the parent
        // activity.
        recycleList.setAdapter(adapter.listener {
            parent.showCodeInventory(it)
            parent.updateInventoryDetailFragment(it)
        })

        recycleList.initLinearLayoutManager(0, false)

        recycleList.setOnEndlessScrolling(this)

        // A refresh keeps the current filter but drops the loaded items and restarts from offset
        // 0.
        swipeContainer.setOnRefreshListener {
            resetEndless()
            filter(mFilter)
        }

        addNewView.visibility = View.VISIBLE
        addNewView.setOnClickListener {
            parent.goToInventoryEditActivity(InventoryResult() , arrayListOf())
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Without saved state this is a first start, so the first page is requested at offset 0;
        // after restoration the presenter is asked to reload instead.
        if (savedInstanceState == null) {
            presenter.loadInventory(0, true, mFilter)
        } else {
            presenter.reloadInventory()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.invoice, menu);
        menu.setGroupVisible(R.id.groupDateFilter, true)
        mTextCount = menu.findItem(R.id.action_count).apply { isVisible = true }
        // updateCount does nothing while mTextCount is null, so once the menu exists the title is
        // seeded here from the presenter's current figures.
        updateCount(presenter.countLoaded, presenter.totalItem)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filterAll -> {
                filter("")
                // mMenuType only labels the count title, and it is set after filter has already
                // started the load.
                mMenuType = ""
            }
            R.id.filterToday -> {
                filter(filterCreateDate("today"))
                mMenuType = resources.getString(R.string.hom_nay)
            }
            R.id.filterYesterday -> {
                filter(filterCreateDate("yesterday"))
                mMenuType = resources.getString(R.string.hom_qua)
            }
            R.id.filterSevenDay -> {
                filter(filterCreateDate("7days"))
                mMenuType = resources.getString(R.string.bay_ngay_truoc)
            }
            R.id.filterMonth -> {
                filter(filterCreateDate("month"))
                mMenuType = resources.getString(R.string.thang_nay)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    fun filter(filter: String) {
        // Clearing first matters because showInventory appends rather than replaces, so rows from
        // the old filter would otherwise stay mixed in.
        resetEndless()
        this.mFilter = filter
        presenter.loadInventory(0, true, filter)
    }

    override fun showTotalItem(total: Int?) {
        parent.presenter.setTotalItem(total)
    }

    override fun showInventory(list: List<InventoryResult>) {
        adapter.loadMoreItem(list)
    }

    override fun updateCount(current: Int, total: Int) {
        // With an empty label, current 20 and total 57, the title reads " 20/57".
        mTextCount?.title = "$mMenuType ${current}/${total}"
    }

    override fun displayProgress(isDisplay: Boolean) {
        progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        swipeContainer.isRefreshing = isDisplay
    }


    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-data image shows only when a first load returns no result.
        imageDataNotResult.visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    override fun showErrorLoad() {
        Toast.makeText(context,resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu),Toast.LENGTH_SHORT).show()
    }


    // endless
    override fun loadNextPage(page: Int, totalItemsCount: Int, v: RecyclerView) {
        val count = adapter.itemCount
        // A page is requested only when no LoadMore placeholder is pending and the item count is a
        // multiple of 20. At 40 items the next request starts at offset 40, while 37 items means
        // the last page came back short, so scrolling stops loading.
        if (adapter.getList()[count - 1] !is LoadMore && (totalItemsCount % 20 == 0)) {
            // While this placeholder is the last item, the check above blocks further requests.
            adapter.insertItem(count, LoadMore())
            presenter.loadInventory(totalItemsCount, false, mFilter)
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    /**
     * The cast means this fragment works only when hosted by InventoryActivity; any other host
     * throws ClassCastException.
     */
    override val parent: InventoryActivity
        get() = baseActivity as InventoryActivity

}
