/*
 * Shows pay results in a recycler under a header count, loading more pages as the user scrolls.
 * Presenter callbacks feed showData, which replaces the list and asks for the total, or
 * showListMoreQRData, which appends; the total returns through showTotalPayResult. The fragment
 * treats 20 items as a full page. setLayout injects and attaches the presenter before any other
 * lifecycle hook uses it. Bus registration lasts until onDestroy, and item taps go to the host
 * QRCodeActivity.
 */
package vn.lordarel.cashiers.ui.qrcode.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_qrcode_overall.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter
import vn.lordarel.cashiers.ui.qrcode.adapter.QRCodeAdapter
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class QRCodeOverallFragment : BaseFragment(), QRCodeOverallContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: QRCodeOverallPresenter

    @Inject
    lateinit var adapter: QRCodeAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Cleared when a page comes back with fewer than 20 items, which stops further paging until
     * the fragment is recreated.
     */
    var isLoadMore: Boolean = true

    private val layoutAnimation: LayoutAnimationController by lazy {
        AnimationUtils.loadLayoutAnimation(parent, R.anim.zlayout_slide_to_right)
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must happen here, before the presenter and adapter fields are touched by later
        // hooks.
        baseActivity.getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_qrcode_overall, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        resetEndless()
        // On a restored state no initial load is issued, so the list stays as the reset above left
        // it.
        if(savedInstanceState == null) {
            presenter.loadDataPayResult(0) {
                showData(it)
            }
        }

        // The check avoids registering twice if this hook runs again while the fragment lives.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        initRecycler()
        btn_Reload.setOnClickListener {
            // The reload first syncs, then always reloads from offset 0 whatever Boolean the sync
            // reports.
            presenter.syncPayResult{
                presenter.loadDataPayResult(0) {
                    showData(it)
                }
            }

        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun initRecycler() {
        recyclerQRCode.setLayoutAnimation(layoutAnimation)
        // The first listener opens the detail with false and the second with true; both pass the
        // tapped item and its position.
        recyclerQRCode.setAdapter(adapter.setListener({ position, item ->
            parent.goToQRCodeMoreDetail(item, position, false)
        },{ position, item->
            parent.goToQRCodeMoreDetail(item, position, true)
        }))
        recyclerQRCode.initLinearLayoutManager(0, false)
        recyclerQRCode.setOnEndlessScrolling(this@QRCodeOverallFragment)
    }

    override fun showData(payResults: MutableList<PayResult>) {
        // Clearing first makes showData a full replace, unlike loadMoreItem used for later pages.
        adapter.clearAll()
        adapter.insertItem(payResults)
        presenter.getCountPayResults()
        recyclerQRCode.scheduleLayoutAnimation()
        displayStateEmptyList(payResults.isEmpty())
    }

    override fun showTotalPayResult(total: Int) {
        // Totals from 1 to 9 are zero-padded, so 5 shows as "05"; 0 and values of 10 or more go
        // through formatPriceTimeDescription.
        val count = if(total in 1..9) "0$total" else formatPriceTimeDescription(total)
        tv_TotalOrder?.text = "${getString(R.string.don_hang_hoa_don)} ($count)"
    }

    override val parentPresenter: QRCodePresenter
        get() = parent.presenter

    override val parent: QRCodeActivity
        get() = baseActivity as QRCodeActivity

    override fun displayStateEmptyList(isEmpty: Boolean) {
        if (isEmpty) {
            imageStateEmpty?.visibility = View.VISIBLE
        } else {
            imageStateEmpty?.visibility = View.GONE
        }
    }


    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) {
            (baseActivity as ActivityView).showDialogProgressCircle(R.string.thiet_lap_du_lieu,R.string.vui_long_doi_ffEl)
        } else {
            baseActivity.dismissDialog()
        }
    }

    override fun showListMoreQRData(product: MutableList<PayResult>) {
        // For example, a page of 13 items sets this to false, while a page of 20 keeps paging on.
        isLoadMore = product.size >= 20
        adapter.loadMoreItem(product)
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val position = adapter.itemCount
            // A LoadMore row already at the end means a page request is in flight, so a second one
            // is not started.
            if (adapter.list[position - 1] is LoadMore) return
            // Only a full page of 20 means more results may follow
            if (!isLoadMore || totalItemsCount % 20 != 0)return
            // The LoadMore row goes at the end as a loading marker, and the offset sent is the
            // real item count, e.g. 40 after two full pages.
            adapter.insertItem(position, LoadMore())
            presenter.loadDataPayResult(totalItemsCount){
                showListMoreQRData(it)
            }
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        recyclerQRCode.resetEndlessScrolling()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removePayResult(event: BusEvent.RecountOrder) {
        // Any RecountOrder event only refreshes the header count; the list itself is not reloaded.
        presenter.getCountPayResults()
    }
}
