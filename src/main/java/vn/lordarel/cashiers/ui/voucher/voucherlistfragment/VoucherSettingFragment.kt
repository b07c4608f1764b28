/*
 * Shows a paged list of vouchers inside a MoreActivity host and wires list, menu and button
 * actions to single and bulk printing and to deletion. The filter string in mFilter is built from
 * the fragment arguments. That same string is reused by pull-to-refresh, endless paging and bulk
 * printing, so it is the state those paths share. The presenter loads pages of 20 and calls back
 * showVoucherList, which appends to the adapter, and showTotalItem, which forwards the total to
 * the host's presenter. The injected members are usable only after setLayout has run the
 * injection.
 */
package vn.lordarel.cashiers.ui.voucher.voucherlistfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_list_voucher.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.PrintService
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.voucher.MoreActivity
import vn.lordarel.cashiers.ui.voucher.adapter.VoucherSettingAdapter

class VoucherSettingFragment : BaseFragment(), VoucherSettingContract.View, OnEndlessScrolling {

    private lateinit var mTextCount: MenuItem
    /**
     * Prefix of the count shown in the menu title. With the empty default, 5 of 40 reads " 5/40".
     */
    private var mMenuType: String = ""
    /**
     * Current filter query passed to every page load and bulk-print load. filter() replaces it.
     */
    var mFilter = ""

    @Inject
    lateinit var presenter: VoucherSettingPresenter
    @Inject
    lateinit var adapter: VoucherSettingAdapter
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    // Dialog filter is used only when neither status nor date filter is set
    override fun createVariableStart(bundle: Bundle) {
        val filterStatus = bundle.getString("filterStatus")
        val filterDate = bundle.getString("filterDate")
        val filterDialog = bundle.getString("filterDialog")
        // Both outer branches give the same result whenever status or date is set. The two filters
        // are joined with "+and+", so status "a" and date "b" give "a+and+b", and date "b" alone
        // gives "b".
        if (!filterDialog.isNullOrEmpty()) {
            if (filterStatus.isNullOrEmpty() && filterDate.isNullOrEmpty()) {
                mFilter = filterDialog
            } else {
                mFilter = if (filterDate.isNullOrEmpty()) {
                    "$filterStatus"
                } else {
                    if (filterStatus.isNullOrEmpty()) {
                        "$filterDate"
                    } else {
                        "$filterStatus+and+$filterDate"
                    }
                }
            }
        } else {
            if (filterStatus.isNullOrEmpty() && filterDate.isNullOrEmpty()) {
                // With no filter of any kind, the presenter is queried with an empty filter.
                mFilter = ""
            } else {
                mFilter = if (filterDate.isNullOrEmpty()) {
                    "$filterStatus"
                } else {
                    if (filterStatus.isNullOrEmpty()) {
                        "$filterDate"
                    } else {
                        "$filterStatus+and+$filterDate"
                    }
                }
            }
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView and before any use of the lateinit members.
        // Reading one earlier throws UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list_voucher, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        // The host's action dialog gets three callbacks for the tapped voucher: cashier print,
        // temporary print and delete. Both print callbacks accept only an unexpired voucher with
        // quantity above zero. Any other voucher runs the host's used-voucher action.
        requireView().recycleList.adapter = adapter.listener {
            parent.showDialogActionVoucher(it, {
                when {
                    !it.isExpired() && (it.quantity > 0) -> {
                        // Fills the voucher HTML template from stored preferences and hands the
                        // result to the print service.
                        val formatVoucher = PrintService.getHtmlPrintVoucher(preferencesHelper, it, Pos365Constants.HTML_PRINT_VOUCHER)
                        printServ.startActionPrintProvisional(baseActivity, formatVoucher)
                    }
                    else -> {
                        parent.actionPrintTempWhenUsed()
                    }
                }
            }, {
                when {
                    !it.isExpired() && (it.quantity > 0) -> {
                        presenter.printTempVoucher(it)
                    }
                    else -> {
                        parent.actionPrintTempWhenUsed()
                    }
                }
            }, {
                actionDeteleteVoucher(it)
            })
        }

        requireView().recycleList.initLinearLayoutManager(0, false)
        requireView().recycleList.setOnEndlessScrolling(this)
        // Refresh clears the list and the scroll state, then filter() reloads page one at offset 0
        // with the unchanged filter.
        requireView().swipeContainer.setOnRefreshListener {
            resetEndless()
            filter(mFilter)
        }

        requireView().dateFromView?.setOnClickListener {
            // mIsFrom tells the host which bound the picked date sets: true sets the start, false
            // the end.
            parent.mIsFrom = true
            (parent as ActivityView).showDialogDateNow()
        }

        requireView().dateToView?.setOnClickListener {
            parent.mIsFrom = false
            (parent as ActivityView).showDialogDateNow()
        }

        // The open button and the print option menu swap visibility, so only one of them shows at
        // a time.
        requireView().addPrintActionOpen.setOnClickListener {
            requireView().menuPrintOption.visibility = View.VISIBLE
            it.visibility = View.GONE
        }

        requireView().addPrintActionClose.setOnClickListener {
            requireView().menuPrintOption.visibility = View.GONE
            requireView().addPrintActionOpen.visibility = View.VISIBLE
        }

        requireView().addNewView.setOnClickListener {
            parent.showExpandedDialog()
        }
        // The confirmation message includes presenter.totalItem. On yes, a load with top 0 and
        // offset 0 runs, and its results in presenter.mVoucher are printed.
        requireView().tvPrinterTemp.setOnClickListener {
            (activity as BaseActivity).showDialogBasic(
                resources.getString(R.string.thong_bao),
                String.format(resources.getString(R.string.thong_bao_in_phieu_voucher), presenter.totalItem),
                false, resources.getString(R.string.co), {
                    presenter.loadVoucherListtoPrint(top = 0, offset = 0, filter = mFilter)
                    val list = presenter.mVoucher.results
                    // If no voucher is printable, the used-voucher action runs instead; if all
                    // are, every one prints; in the mixed case only unexpired vouchers with
                    // quantity above zero print.
                    when {
                        // Example: of three vouchers, one is expired and two are valid with stock.
                        // Neither none nor all matches, so the else branch prints the two valid
                        // ones.
                        list.none { (!it.isExpired() && (it.quantity > 0)) } -> {
                            parent.actionPrintTempWhenUsed()
                        }
                        list.all { (!it.isExpired() && (it.quantity > 0)) } -> {
                            list.forEach {
                                presenter.printTempVoucher(it)
                            }
                        }
                        else -> {
                            list.filter { (!it.isExpired() && (it.quantity > 0)) }.forEach {
                                presenter.printTempVoucher(it)
                            }
                        }
                    }
                }, resources.getString(R.string.huy_bo)
            )
        }
        // Bulk cashier printing sends every loaded result to the printer, with no expiry or
        // quantity check.
        requireView().tvPrinterCashier.setOnClickListener {
            (activity as BaseActivity).showDialogBasic(
                resources.getString(R.string.thong_bao),
                String.format(resources.getString(R.string.thong_bao_in_phieu_voucher), presenter.totalItem),
                false, resources.getString(R.string.co), {
                    presenter.loadVoucherListtoPrint(top = 0, offset = 0, filter = mFilter)
                    presenter.mVoucher.results.forEach {
                        val formatVoucher = PrintService.getHtmlPrintVoucher(preferencesHelper, it, Pos365Constants.HTML_PRINT_VOUCHER)
                        printServ.startActionPrintProvisional(baseActivity, formatVoucher)
                    }
                }, resources.getString(R.string.huy_bo)
            )
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // A fresh start loads the first 20 at offset 0 with the first-load flag set. A recreated
        // fragment asks the presenter to reload its list instead.
        if (savedInstanceState == null) {
            presenter.loadVoucherList(20, 0, true, mFilter)
        } else {
            presenter.reloadVoucherList()
        }
    }

    override fun filterVoucher() {
    }

    override fun actionDeteleteVoucher(voucherResult: VoucherResult) {
        // Deletion waits for confirmation in a dialog titled with the voucher code.
        parent.showDialogBasic(voucherResult.code, resources.getString(R.string.thong_bao_xoa_ma_khuyen_mai), false, resources.getString(R.string.co), {
            presenter.deleteTempVoucher(voucherResult)
        }, resources.getString(R.string.huy_bo))
    }

    override fun showVoucherList(list: MutableList<VoucherResult>) {
        // Pages are appended, not replaced. Callers that start a new query clear the adapter first
        // through resetEndless.
        adapter.loadMoreItem(list)
    }

    override fun showTotalItem(total: Int?) {
        // The total is stored on the host activity's presenter, not on this fragment's.
        parent.presenter.setTotalItem(total)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.voucher_filter, menu)
        // mTextCount is only assigned here. updateCount checks isInitialized so that counts
        // reported before the menu exists are skipped.
        mTextCount = menu.findItem(R.id.action_count)
        updateCount(presenter.countLoaded, presenter.totalItem)
        val filtermenu = menu.findItem(R.id.action_filter_voucher)
        // Two lambdas go to the host: one hides the filter item, the other makes its action view
        // open the filter dialog.
        parent.handlerMultiUIwh960({
            filtermenu.isVisible = false
        }) {
            filtermenu.actionView?.setOnClickListener {
                parent.showFilterDialog()
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun updateCount(current: Int, total: Int) {
        if (::mTextCount.isInitialized) {
            mTextCount.title = "$mMenuType $current/$total"
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_filter_voucher -> {
                parent.showFilterDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().swipeContainer.isRefreshing = isDisplay
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val lastPos = adapter.itemCount
        // The last item is read to see whether a LoadMore placeholder is already pending. This
        // blocks a second request, and it assumes the list holds at least one entry.
        val checkIsNull = adapter.list[lastPos - 1] !is LoadMore
        // A loaded count that is a multiple of 20 means the last page was full. With 40 items the
        // next request starts at offset 40. With 37 nothing is requested, since the short page was
        // the last one.
        if (checkIsNull && totalItemsCount % 20 == 0) {
            // The placeholder goes at the end of the list while the next page loads.
            adapter.insertItem(lastPos, LoadMore())
            presenter.loadVoucherList(20, totalItemsCount, false, mFilter)
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        requireView().recycleList.resetEndlessScrolling()
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-state image appears only for an empty result on the first load.
        requireView().imageDataNotResult.visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    fun filter(filter: String) {
        // Clears the old rows before the new first page arrives, so results from two filters are
        // never mixed.
        resetEndless()
        mFilter = filter
        presenter.loadVoucherList(20, 0, true, filter)
    }

    /**
     * The host must be a MoreActivity. Any other activity makes this cast throw
     * ClassCastException.
     */
    override val parent: MoreActivity
        get() = baseActivity as MoreActivity

    override fun showDialogLoading(isloading: Boolean) {
        // true shows the host's circular progress dialog with the processing message, and false
        // dismisses the host's dialog.
        if (isloading) {
            (parent as ActivityView).showDialogProgressCircle(
                    resources.getString(R.string.trang_thai_dang_xu_ly),
                    resources.getString(R.string.vui_long_doi_ffEl))
        } else {
            parent.dismissDialog()
        }
    }
}
