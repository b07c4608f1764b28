/*
 * Shows the detail lines of one stock order, which arrives as a serialized OrderStockResult in the
 * fragment's arguments. The injected presenter loads the lines and calls back
 * showOrderStockListDetail, displayProgress, displayRefreshing, updateUiByResult and
 * showDeleteButton. Delete and update actions go to the hosting OrderStockActivity. When this
 * fragment's own order has no positive id, the code falls back to the order the presenter holds.
 * The presenter is attached in setLayout and detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.orderstocklist.fragment.OrderStockDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailContract
import vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail.OrderStockDetailPresenter
import vn.lordarel.cashiers.ui.orderstocklist.adapter.OrderStockDetailAdapter
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment

class OrderStockDetailFragment: BaseFragment(), OrderStockDetailContract.View {
    @Inject
    lateinit var adapter: OrderStockDetailAdapter

    @Inject
    lateinit var presenter: OrderStockDetailPresenter

    /**
     * The default order has an id that fails the "> 0" checks, and that sends later calls down the
     * presenter fallback path.
     */
    var orderstockResult: OrderStockResult = OrderStockResult()

    companion object {

        const val BUNDLE_ORDERSTOCK_RESULT: String = "bundle_orderstock_result"

    }

    /**
     * If the key is missing or holds another type, the cast throws and the error is swallowed. The
     * default order is then kept.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            orderstockResult =
                bundle.getSerializable(BUNDLE_ORDERSTOCK_RESULT) as OrderStockResult
        } catch (e: Exception) {

        }

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection has to come before attachView and before the adapter and presenter are used in
        // the later setup steps.
        baseActivity.activityComponent.inject(this);
        presenter.attachView(this)
        val view = inflater.inflate(R.layout.fragment_orderstock_detail, container, false)
        return view
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        requireView().findViewById<BaseRecycleView>(R.id.recycleList).adapter =
            adapter.listener({ it ->

            })
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)
            .initLinearLayoutManager(0, false)

        // Pulling to refresh first empties the list and resets endless scrolling, then reloads
        // through filter.
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)
            .setOnRefreshListener {
                resetEndless()
                filter()
            }

        // On a fresh start the action bar stays hidden until updateUiByResult reports that lines
        // exist. On a restore it is shown at once.
        if (savedInstanceState == null) {
            requireView().findViewById<LinearLayout>(R.id.layoutAction).visibility =
                View.GONE;
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutAction).visibility =
                View.VISIBLE;
        }

        requireView().findViewById<Button>(R.id.deleteButtonView).setOnClickListener {
            actionDeteleteOrderStockProduct()
        }
        // The edit screen gets the order together with the detail list the presenter currently
        // holds.
        requireView().findViewById<Button>(R.id.updateButtonView).setOnClickListener {
            parent.goToOrderStockEditActivity(
                orderstockResult,
                presenter.listOrderStockDetail
            )
        }

        baseActivity.apply {
            handlerMultiUIwh960(
                { },
                { }
            )
        }

    }

    /**
     * A fresh start with an order id above zero (for example 5) loads that order. A restore, or an
     * order without a positive id, calls reloadOrderStockDetail instead.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (orderstockResult.id > 0) {
            if (savedInstanceState == null) {
                presenter.loadOrderStockDetail(orderstockResult)
            } else {
                presenter.reloadOrderStockDetail()
            }
        } else {
            presenter.reloadOrderStockDetail()
        }
    }


    /**
     * The adapter is cleared before loading, so each result replaces the rows rather than adding
     * to them.
     */
    override fun showOrderStockListDetail(list: List<OrderStockListDetailResult>) {
        adapter.clearAll()
        adapter.loadMoreItem(list)

    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility =
            if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing =
            isDisplay
    }

    /**
     * When there are no results, the action bar is hidden together with the list, so delete and
     * update cannot be reached.
     */
    override fun updateUiByResult(isNotResult: Boolean) {
        if (isNotResult) {
            requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility =
                View.VISIBLE;
            requireView().findViewById<LinearLayout>(R.id.layoutAction).visibility =
                View.GONE;
        } else {
            requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutAction).visibility =
                View.VISIBLE
        }
    }

    /**
     * Same fallback as filter: an order with id 0 or less means the presenter's order is deleted
     * instead.
     */
    override fun actionDeteleteOrderStockProduct() {
        if (orderstockResult.id <= 0) {
            parent.actionDeteleteOrderStockItem(presenter.orderstockResult)
        } else {
            parent.actionDeteleteOrderStockItem(orderstockResult)
        }


    }

    /**
     * A deleted order gets a disabled button with the disabled background. Otherwise the button is
     * enabled again with the normal background.
     */
    override fun showDeleteButton(isDeleted: Boolean) {
        if (isDeleted) {
            requireView().findViewById<Button>(R.id.deleteButtonView).isEnabled = false
            requireView().findViewById<Button>(R.id.deleteButtonView)
                .setBackgroundResource(R.drawable.abc_list_selector_disabled_holo_dark)
        } else {
            requireView().findViewById<Button>(R.id.deleteButtonView).isEnabled = true
            requireView().findViewById<Button>(R.id.deleteButtonView)
                .setBackgroundResource(R.drawable.bg_button_normal_no_radius)
        }
    }

    /**
     * This throws a ClassCastException if the fragment is hosted by any other activity.
     */
    override fun getParent(): OrderStockActivity {
        return baseActivity as OrderStockActivity
    }

    private fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
    }

    /**
     * Example: the fragment's id is 0 and the presenter's id is 12, so the presenter's order is
     * reloaded. If neither id is positive there is nothing to load, and only the refresh spinner
     * is stopped.
     */
    private fun filter() {
        if (orderstockResult.id > 0) {
            presenter.loadOrderStockDetail(orderstockResult)
        } else {
            if (presenter.orderstockResult.id > 0) {
                presenter.loadOrderStockDetail(presenter.orderstockResult)
            } else {
                displayRefreshing(false)
            }
        }

    }


    override fun onDestroy() {

        // The presenter is detached before super.onDestroy, so later presenter callbacks do not
        // reach this view.
        presenter.detachView()
        super.onDestroy()

    }

    override fun showErrorLoad() {
        parent.showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
    }

}
