/*
 * Shows one table's order lines so the cashier can choose quantities to split or transfer. The
 * table id, table type and product list come from the fragment arguments. Dependencies are
 * injected and the presenter is attached while the layout is created. Once the view exists, the
 * list and buttons are wired, and then the presenter loads the title and the list. Quantity edits
 * go through this fragment's presenter into the parent SplitPresenter's newOrderDetail. The split
 * and transfer buttons then hand control to SplitActivity, but only after the parent presenter's
 * checkListBefore passes.
 */
package vn.lordarel.cashiers.ui.splittable.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.splittable.SplitActivity
import vn.lordarel.cashiers.ui.splittable.SplitPresenter
import vn.lordarel.cashiers.ui.splittable.adapter.SplitDetailAdapter

class SplitDetailFragment : BaseFragment(), SplitDetailContract.View {

    @Inject lateinit var adapter: SplitDetailAdapter

    @Inject lateinit var presenter: SplitDetailPresenter

    @Inject lateinit var bus: EventBus

    companion object {
        const val BUNDLE_TABLE_ID = "bundle_table_id"
        const val BUNDLE_TABLE_TYPE = "bundle_table_type"
        const val BUNDLE_ORDER_DETAIL = "bundle_order_detail"
    }

    /**
     * Starts empty and is replaced by the argument list. It is handed unchanged to the presenter
     * in createVariableNormal.
     */
    var currentOrderDetail: MutableList<Product> = mutableListOf()
    private var mTableIdCurrent: Int = 0
    private var mTableTypeCurrent: String = Detail.A.title

    /**
     * If a read throws, the exception is ignored and the fields not yet assigned keep their
     * defaults. A missing table type becomes "", not Detail.A.title.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            mTableIdCurrent = bundle.getInt(BUNDLE_TABLE_ID, 0)
            mTableTypeCurrent = bundle.getString(BUNDLE_TABLE_TYPE, "") ?: ""
            currentOrderDetail = bundle.getSerializable(BUNDLE_ORDER_DETAIL) as MutableList<Product>
        } catch (ex: Exception) {
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Injection has to run before attachView because presenter is a lateinit field, and
        // reading it earlier would throw.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)

        return inflater.inflate(
            R.layout.fragment_split_detail,
            container,
            false
        )
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).apply {

            // The adapter reports each quantity edit as position and value, and the product
            // argument is not used. The presenter writes the value into the parent's
            // newOrderDetail at that same position.
            setAdapter(
                this@SplitDetailFragment.adapter.setListener(
                    baseActivity as Activity,
                    { position, v, product ->
                        presenter.actualCountItemChange(position, v)
                    })
            )
            initLinearLayoutManager(0, false)
        }

        requireView().findViewById<Button>(R.id.splitButtonView)?.setOnClickListener {
            // Both the split and transfer actions stop here unless the parent presenter approves
            // the current lists.
            if (!getPresenterParent().checkListBefore()) return@setOnClickListener
            // The current table type is passed on so that the activity can pick the split target.
            getParent().selectPosition(mTableTypeCurrent)
        }
        requireView().findViewById<Button>(R.id.transformButtonView)?.setOnClickListener {
            if (!getPresenterParent().checkListBefore()) return@setOnClickListener
            getParent().goRoomGroupFragment()
        }
        requireView().findViewById<Button>(R.id.cancelButtonView)?.setOnClickListener {
            (activity as SplitActivity).onBackPressed()
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // This runs after createVariableStart, so the presenter receives the id, type and list
        // read from the arguments.
        presenter.setTitle(mTableIdCurrent, mTableTypeCurrent)
        presenter.setOrderDetail(currentOrderDetail)
    }

    override fun showOrderDetail(list: List<Product>) {
        // The adapter gets its own mutable copy, so later changes to the list it holds do not
        // alter the caller's list.
        adapter.setList(list.toMutableList())
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility =
            if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun showTitle(roomName: String, position: String) {
        requireView().findViewById<TextView>(R.id.tvTableName)?.setText(roomName)
        // Shows the R.string.vi_tri label, then ": ", then the table type passed in as position.
        requireView().findViewById<TextView>(R.id.tvPosition)?.setText(
            "${getString(
                R.string.vi_tri
            )}: $position"
        )
    }

    override fun getParent(): SplitActivity {
        return baseActivity as SplitActivity
    }

    override fun getPresenterParent(): SplitPresenter {
        return getParent().presenter
    }

    /**
     * Detaching first clears the presenter's pending subscriptions, so their callbacks cannot
     * reach this fragment after it is destroyed.
     */
    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }
}
