/*
 * Shows a paged voucher list inside VoucherSettingV2Activity and passes taps and the add button to
 * that activity. setLayout injects the fields and attaches the presenter. createVariableView wires
 * the adapter, paging, refresh, add button and search box. The presenter answers through the View
 * methods. Pull-to-refresh, a fresh start and both bus events all go through reload, which passes
 * 0 where loadNextPage passes the current item count.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.voucherV2.VoucherSettingV2Activity
import vn.lordarel.cashiers.ui.voucherV2.adapter.VoucherV2Adapter

/** The vouchers of the shop, 20 at a time, searched by code; a tap opens one, the add button a new one. */
class VoucherSettingListV2Fragment : BaseFragment(), VoucherSettingListV2Contract.View, OnEndlessScrolling {

    /**
     * Set by the members injector inside setLayout; reading any of these four before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: VoucherSettingListV2Presenter

    @Inject
    lateinit var adapter: VoucherV2Adapter

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * The view is looked up on each access, and requireView throws IllegalStateException before
     * the view exists or after it is destroyed.
     */
    private val recycleList: BaseRecycleView
        get() = requireView().findViewById(R.id.recycleList)

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first: attachView reads the lateinit presenter, which stays unset
        // until this line runs.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_voucher_setting_list_v2, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // listener registers the load-more and voucher delegates and returns the same adapter. The
        // preferences helper goes in here because the adapter's constructor takes only the
        // activity.
        recycleList.setAdapter(adapter.listener(preferencesHelper) { getParent().goToVoucherDetailFragment(it) })
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener { reload() }
        // Opening the add form depends on the parent activity's create permission; without that
        // permission, only a toast is shown.
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener {
            if (getParent().isCreatePermission) getParent().goToAddNewFragment()
            else getParent().showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
        }
        presenter.editText = requireView().findViewById<EditText>(R.id.edtSearch)
        presenter.searchVoucher()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, and this check lets the method
        // run again without that exception.
        if (!bus.isRegistered(this)) bus.register(this)
        if (savedInstanceState == null) reload()
    }

    private fun reload() = presenter.loadVoucherList(0, true, "")

    override fun getParent(): VoucherSettingV2Activity = baseActivity as VoucherSettingV2Activity

    /** The first page replaces the rows; a later page takes the place of the load-more row. */
    override fun showVoucherList(list: List<VoucherResult>, isFirst: Boolean) {
        // resetEndless empties the adapter and restarts the endless-scroll state, so a new first
        // page never mixes with old rows.
        if (isFirst) {
            resetEndless()
            adapter.insertItem(list)
        } else adapter.loadMoreItem(list)
    }

    /** Nothing in the program calls this form (the list is of VoucherResult rows). */
    override fun showVoucher(vouchers: List<Voucher>) {}

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isDisplay
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image shows only for an empty first page; isNotResult true with isFirst
        // false still hides it.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val size = adapter.itemCount
        // More is requested only if the list is not empty and its last row is not already a
        // LoadMore, which marks a pending request. The count must also be a multiple of 20. With
        // 40 items, 40 % 20 = 0, so a LoadMore row goes in at index 40 and 40 is passed on. With
        // 35 items, 35 % 20 = 15, so nothing is requested.
        if (size > 0 && adapter.getList()[size - 1] !is LoadMore && totalItemsCount % 20 == 0) {
            adapter.insertItem(size, LoadMore())
            presenter.loadVoucherList(totalItemsCount, false, "")
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    /** A voucher was added. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdded(event: BusEvent.ActionReload) = reload()

    /** A voucher was deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleted(event: BusEvent.DeleteVoucher) = reload()

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }
}
