/*
 * Shows a paged, searchable list of employees inside EmployeeActivity and hands every load to an
 * injected presenter. Injection and attachView happen while the layout is inflated, before the
 * views get the adapter, endless scrolling, pull-to-refresh and the add button. A fresh start
 * requests offset 0; a restored one calls reloadListEmployee. Later pages come from loadNextPage,
 * which appends a LoadMore row and asks for the next page. Pages arrive in showListEmployee.
 */
package vn.lordarel.cashiers.ui.employee.fragment.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.employee.EmployeeActivity
import vn.lordarel.cashiers.ui.employee.adapter.EmployeeListAdapter
import vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew.EmployeeAddNewFragment

class EmployeeListFragment : BaseFragment(), EmployeeListContract.View, OnEndlessScrolling {

    @Inject
    lateinit var adapter: EmployeeListAdapter
    @Inject
    lateinit var presenter: EmployeeListPresenter
    /**
     * Set from the latest page's size. A page of 20 keeps it true; a short page of 7 sets it false
     * and ends next-page requests.
     */
    var isLoadMore = true

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // Injection has to come first because adapter and presenter are lateinit and would throw
        // if read before being set.
        getBaseActivity().activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list_employee, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).adapter =
            adapter.listener {
                getParent().goToEmployeeDetailFragment(it)
            }
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)
            .initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)
            .setOnEndlessScrolling(this)
        // Pull-to-refresh reuses resetEndless, so it clears the list and reloads from offset 0
        // with the current search text.
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener { resetEndless() }
        requireView().findViewById<FloatingActionButton>(R.id.addNewViewEmployee)
            .visibility = View.VISIBLE
        requireView().findViewById<FloatingActionButton>(R.id.addNewViewEmployee)
            .setOnClickListener {
                // Without create permission the button stays visible but only shows a toast.
                if (getParent().isCreatePermission()) {
                    goToAddNewEmployee()
                } else {
                    getParent().showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                }
            }
        // loadNextPage and resetEndless read presenter.editText, so it must be set before either
        // runs; it is set here and again when the options menu is created.
        presenter.editText = requireView().findViewById(R.id.edtSearchEmployee)
        presenter.searchEmployee()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // A null state means a fresh start: fetch the first page from offset 0 with no search
        // text.
        if (savedInstanceState == null) {
            presenter.loadEmployeeList(0, true, "")
        } else {
            presenter.reloadListEmployee()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        presenter.editText = requireView().findViewById(R.id.edtSearchEmployee)
        presenter.searchEmployee()
    }

    override fun showListEmployee(employeeMember: List<EmployeeResult>, isFirst: Boolean) {
        isLoadMore = employeeMember.size >= 20
        // A first page replaces the adapter contents with a mutable copy; any other page is
        // appended after the rows already shown.
        if (isFirst) {
            adapter.setList(employeeMember.toMutableList())
        } else {
            adapter.loadMoreItem(employeeMember)
        }
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility =
            if (isNotResult && isFirst) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun getParent(): EmployeeActivity {
        // The cast throws if this fragment is hosted by any other activity.
        return getBaseActivity() as EmployeeActivity
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val item = adapter.getItemCount()
        // Pages hold 20 rows, so a size not divisible by 20 means the last page came back short; a
        // LoadMore row at the end means a request is already pending. A search brings every
        // employee found at once, so it has no next page.
        if (adapter.list[item - 1] !is LoadMore && isLoadMore && adapter.list.size % 20 == 0 && presenter.editText.text.isEmpty()) {
            // The placeholder row shows loading and, through the check above, blocks a second
            // request until the page arrives.
            adapter.insertItem(item, LoadMore())
            // The scroll listener's totalItemsCount becomes the offset, with no search text.
            presenter.loadEmployeeList(totalItemsCount, false, "")
        }

    }

    override fun resetEndless() {
        // Clearing the adapter and resetting the scroll counter before reloading keeps offset 0
        // consistent with an empty list. The search typed stays applied.
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
        presenter.loadEmployeeList(0, true, presenter.editText.text.toString())
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility =
            if (isDisplay) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing =
            isDisplay
    }

    override fun onDestroy() {
        // Detaching here pairs with the attachView call made in setLayout.
        presenter.detachView()
        super.onDestroy()
    }

    override fun goToAddNewEmployee() {
        val bundle = Bundle()
        // The activity picks one of two actions. The first shows the add screen in the detail
        // layout. The second passes both the add screen and this list to displayMultiFragment for
        // the overall layout.
        getParent().handlerMultiUIwh960({
            getParent().displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                EmployeeAddNewFragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            getParent().displayMultiFragment(
                R.id.layoutFragmentOverAll,
                EmployeeAddNewFragment::class.java.canonicalName!!,
                EmployeeListFragment::class.java.canonicalName!!,
                bundle
            )
        })
    }
}
