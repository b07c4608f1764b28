/*
 * Shows the overall cash flow list as a paged, refreshable list and forwards loads to the
 * presenter. After injection and attaching to the presenter, the view wires up item clicks,
 * endless scrolling and pull-to-refresh. The presenter then pushes pages, loading state, counts
 * and totals back through the View methods. The current filter and account live in mFilter and
 * mAccount, so refresh and next-page loads reuse them. A filter change clears the adapter and
 * scroll state before reloading from offset zero.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.castflow.CastFlowActivity
import vn.lordarel.cashiers.ui.castflow.adapter.CastFlowListAdapter
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout

class CastFlowListOverAllFragment : BaseFragment(), CastFlowListOverAllContract.View,
    OnEndlessScrolling {
    @Inject
    lateinit var presenter: CastFlowListOverAllPresenter

    @Inject
    lateinit var adapter: CastFlowListAdapter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper


    /**
     * Count item from the options menu. It stays null until onCreateOptionsMenu runs, so earlier
     * updateCount calls do nothing.
     */
    private var mTextCount: MenuItem? = null
    private var mMenuType = ""
    /**
     * Last filter and account chosen in the dialog, reused by pull-to-refresh and next-page loads.
     */
    private var mFilter = ""
    private var mAccount = ""


    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must run first, because the lateinit presenter, adapter and preferences are
        // read right after. Attaching here lets the presenter call back into this view.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list_cashflow, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        val account = mPreferencesHelper.getSessionSetting().accounts
        // Tapping an entry clears the activity's date-picker flag, then opens the detail screen
        // and shows that entry's code.
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setAdapter(adapter.listener(account) {
            getParent().presenter.isDatePickerChoose = false
            getParent().goToCastFlowDetailFragment(it)
            getParent().showCodeCastFlow(it)
        })
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this)
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener {
                resetEndless()
                filter(mFilter, mAccount)
            }
        requireView().findViewById<FloatingActionButton>(R.id.addNewView)?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                getParent().presenter.isDatePickerChoose = false
                getParent().showAccountingTypeDialog()
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // A fresh creation loads the first page from offset zero, while a restored state asks the
        // presenter to reload instead.
        if (savedInstanceState == null) {
            presenter.loadCastFlow(0, true, mFilter, mAccount)
        } else {
            presenter.reloadCastFlow()
        }

    }


    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.apply {
            inflate(R.menu.cashflow_filter, menu)
        }
        mTextCount = menu.findItem(R.id.action_count)
        // Seeds the title from the presenter's counters so it matches what has already loaded.
        updateCount(
            current = presenter.countLoaded,
            total = presenter.totalCastFlow
        )



        // Clicks on the filter item's custom action view open the same filter dialog as
        // onOptionsItemSelected.
        menu.findItem(R.id.filterCashFlow).actionView?.setOnClickListener {
            getParent().showDialogFilter { filterResult, accountIdFilter ->
                filter(filterResult, accountIdFilter)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showCastFlowList(list: MutableList<CastFlowResult>) {
        adapter.loadMoreItem(list)
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility =
            if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)
            .setRefreshing(isDisplay)
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image appears only when a later load returns nothing: isNotResult true
        // with isFirst false shows it, and any first load hides it.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility =
            if (isNotResult && !isFirst) View.VISIBLE else View.GONE
    }

    override fun getParent(): CastFlowActivity {
        return baseActivity as CastFlowActivity
    }

    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)
            .resetEndlessScrolling()
    }

    /**
     * Clears items and endless-scroll state first, so results for the new filter are not appended
     * to the old ones. It then stores the filter for later pages.
     */
    fun filter(filter: String, account: String) {
        resetEndless()
        mFilter = filter
        mAccount = account
        presenter.loadCastFlow(0, true, filter, account)
    }

    override fun updateCount(current: Int, total: Int) {
        // For example, 20 loaded of 57 gives a title ending in 20/57.
        mTextCount?.title = "$mMenuType $current/$total"
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.filterCashFlow -> {
                getParent().showDialogFilter { filterResult, accountIdFilter ->
                    filter(filterResult, accountIdFilter)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A trailing LoadMore item means a page is already pending, which keeps the same page from
     * being requested twice.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val itemCount = adapter.itemCount
        val lastPosition = adapter.list[itemCount - 1]
        val isLastView = lastPosition is LoadMore
        // Request another page only while pages of 20 keep coming back full
        if (!isLastView && totalItemsCount % 20 == 0) {
            // With 40 items loaded, 40 % 20 is 0, so a LoadMore row is added and offset 40 is
            // requested. With 45 items the last page was short, so no request is made.
            adapter.insertItem(itemCount, LoadMore())
            presenter.loadCastFlow(totalItemsCount, false, mFilter, mAccount)
        }
    }

    override fun showTotalForm(total: Int?) {
        getParent().presenter.setTotalCastFlow(total)
    }

    override fun showCastFlowInformation(
        totalReceipt: Double?,
        totalPayment: Double?,
        cashIn: Double?,
        cashOut: Long?
    ) {
        // The summary figures are owned by the activity's presenter, so this view only forwards
        // them.
        getParent().presenter.setValueCastFlow(
            totalReceipt,
            totalPayment,
            cashIn,
            cashOut
        )

    }
}
