/*
 * Shows the suppliers in a recycler list that grows as the user scrolls. Each request goes to
 * SupplierListPresenter, which answers through showSupplierList and updateUiByResult. A fresh load
 * clears the rows first, while a later load fills in behind a LoadMore placeholder row. Taps go to
 * SupplierActivity, and a ReloadSupplier event on the bus starts over from the first page.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_category_overall.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.supplier.SupplierActivity
import vn.lordarel.cashiers.ui.supplier.adapter.SupplierAdapter

/** The suppliers, a page of 20 at a time from the server; a tap opens one, the add button a blank form. */
class SupplierListFragment : BaseFragment(), SupplierListContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: SupplierListPresenter

    @Inject
    lateinit var adapter: SupplierAdapter

    @Inject
    lateinit var bus: EventBus

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_category_overall, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        recycleList.setAdapter(adapter.setListener { position, supplier -> getParent().gotoSupplierDetailFragment(position, supplier) })
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)
        addNewView.setOnClickListener {
            // Without create permission, only a toast shows; otherwise -1 and an empty
            // SupplierResult open a blank form.
            if (getParent().isCreatePermission) getParent().gotoSupplierDetailFragment(-1, SupplierResult())
            else getParent().showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // EventBus throws when the same subscriber is registered twice, so this check keeps a
        // repeated call from failing.
        if (!bus.isRegistered(this)) bus.register(this)
        setHasOptionsMenu(true)
        // This runs only on a first creation and uses the same 0 and true arguments as reload.
        if (savedInstanceState == null) presenter.getSupplierList(0, true, "", null)
    }

    override fun getParent(): SupplierActivity = baseActivity as SupplierActivity

    override fun displayProgress(enable: Boolean) {
        progressLoading?.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun displayRefresh(isBoolean: Boolean) {}

    /** A first page replaces the rows; a later one takes the place of the load-more row. */
    override fun showSupplierList(data: List<SupplierResult>, isFirst: Boolean) {
        if (isFirst) {
            resetEndless()
            adapter.insertItem(data)
        } else adapter.loadMoreItem(data)
    }

    override fun updateUiByResult(isEmpty: Boolean, isFirst: Boolean) {
        // The no-result image shows only for an empty first page; an empty later page leaves it
        // hidden.
        imageDataNotResult1?.visibility = if (isEmpty && isFirst) View.VISIBLE else View.GONE
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val size = adapter.itemCount
        // A new page is requested only when rows exist, the last row is not already a LoadMore
        // placeholder, and the count is a multiple of 20. The placeholder check means only one
        // load-more request runs at a time. With 40 rows, the placeholder is added and the request
        // passes 40. With 47 rows, the last page was short, so nothing more is requested.
        if (size > 0 && adapter.getList()[size - 1] !is LoadMore && totalItemsCount % 20 == 0) {
            adapter.insertItem(size, LoadMore())
            presenter.getSupplierList(totalItemsCount, false, "", null)
        }
    }

    override fun resetEndless() {
        // Both the rows and the endless-scroll state are reset, so later load-more requests count
        // from the new rows.
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.customer, menu)
        presenter.searchSupplier(menu.findItem(R.id.action_search).actionView as SearchView)
    }

    /** A supplier saved or deleted in the form: the list is fetched again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reload(event: BusEvent.ReloadSupplier) {
        presenter.getSupplierList(0, true, "", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Unregistering stops reload events from reaching a destroyed fragment.
        bus.unregister(this)
    }
}
