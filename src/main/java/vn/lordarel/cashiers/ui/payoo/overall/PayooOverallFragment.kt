/*
 * Shows pay results as an endlessly scrolling list with a total count, fed by
 * PayooOverallPresenter. setLayout injects and attaches the presenter before createVariableNormal
 * requests offset 0 and the total. loadNextPage adds a LoadMore row and requests later offsets,
 * and the presenter answers through the show methods. A RecountOrder bus event reloads both, and
 * onDestroy detaches the presenter and unregisters from the bus.
 */
package vn.lordarel.cashiers.ui.payoo.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payoo_overall.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.payoo.PayooActivity
import vn.lordarel.cashiers.ui.payoo.adapter.PayooOverallAdapter
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class PayooOverallFragment : BaseFragment(), PayooOverallContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: PayooOverallPresenter

    @Inject
    lateinit var adapter: PayooOverallAdapter

    @Inject
    lateinit var bus: EventBus

    private val layoutAnimation: LayoutAnimationController by lazy {
        AnimationUtils.loadLayoutAnimation(
            getParent(),
            R.anim.zlayout_slide_to_right
        )
    }
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, since presenter is a lateinit field that is
        // filled only here.
        getBaseActivity().getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_payoo_overall, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        initRecycler()
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    private fun initRecycler() {
        recyclerList.setLayoutAnimation(layoutAnimation)
        // Row taps pass the tapped order to the parent's goToPayooDetailFragment.
        recyclerList.setAdapter(adapter.setAdapter { _, order ->
            getParent().goToPayooDetailFragment(order)
        } as RecyclerView.Adapter<*>?)
        recyclerList.initLinearLayoutManager(0, false)
        recyclerList.setOnEndlessScrolling(this)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // A fresh creation loads the first page and the total; a restored one skips both requests.
        if (savedInstanceState == null) {
            presenter.getListPayResultPayoo(0)
            presenter.getTotalPayoo()
        }
        // EventBus rejects registering the same subscriber twice, so check first.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun showListPayoo(list: MutableList<PayResult>) {
        // Replaces every row, including any LoadMore placeholder.
        adapter.clearAll()
        adapter.setList(list.toMutableList())
        recyclerList?.scheduleLayoutAnimation()
    }

    override fun showListMorePayoo(list: MutableList<PayResult>) {
        adapter.loadMoreItem(list)
    }

    override fun getParent(): PayooActivity {
        return  getBaseActivity() as PayooActivity
    }

    override fun showProgressLoading(isShow: Boolean) {
        progressLoading?.visibility = (if (isShow) View.VISIBLE else View.GONE)
    }

    override fun showTotal(total: Int) {
        // Totals 1 to 9 get a leading zero, e.g. 5 becomes "05" and the title ends "(05)"; 0 and
        // anything from 10 up go through formatPriceTimeDescription.
        val formatTotal = if (total in 1..9) "0$total"
        else formatPriceTimeDescription(total)
        tv_TotalOrder?.text = "${getString(R.string.don_hang_hoa_don)} ($formatTotal)"
    }

    override fun showStateEmpty(isShow: Boolean) {
        imageStateEmpty?.visibility = (if (isShow) View.VISIBLE else View.GONE)
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val itemCount = adapter.itemCount
            // With totalItemsCount 40 and no LoadMore at the end, a LoadMore row is appended and
            // offset 40 is requested; with 35 nothing happens. The LoadMore check stops a second
            // request while a page is still loading.
            val lastPost = adapter.list[itemCount - 1]
            // only ask for more when the last page came back full (20 items)
            if (lastPost is LoadMore || totalItemsCount % 20 != 0) return
            adapter.insertItem(itemCount, LoadMore())
            presenter.getListPayResultPayoo(totalItemsCount)
        } catch (ex: Exception) {
            // Any failure, such as reading the last item, is printed and no page is requested.
            ex.printStackTrace()
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        recyclerList.resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadList(event: BusEvent.RecountOrder){
        // Runs on the main thread and restarts from offset 0, so the list is replaced rather than
        // appended.
        presenter.getListPayResultPayoo(0)
        presenter.getTotalPayoo()
    }
}
