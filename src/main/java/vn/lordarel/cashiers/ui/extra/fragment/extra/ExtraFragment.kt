/*
 * Shows a product's extras in a list with optional group filter chips, and lets the user change
 * them before sending the selected extras back to the caller over the event bus. The presenter
 * loads extras and groups and computes money totals, while this fragment renders the lists and the
 * Apply button label. createVariableStart reads the product and JSON content from the bundle.
 * setLayout injects dependencies and attaches the presenter. createVariableView wires the views,
 * and createVariableNormal registers on the bus and either restores saved extras or loads fresh
 * ones. Apply posts TableProductUpdateExtraTopping and closes the screen.
 */
package vn.lordarel.cashiers.ui.extra.fragment.extra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.ExtraSend
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.extra.ExtraActivity
import vn.lordarel.cashiers.ui.extra.adapter.ExtraAdapter
import vn.lordarel.cashiers.ui.extra.adapter.GroupExtraAdapter

class ExtraFragment : BaseFragment(), ExtraFrmContract.View {

    /**
     * Set only by createVariableReload; when non-null, createVariableNormal shows its extras
     * instead of loading from the presenter.
     */
    private var extraSend: ExtraSend? = null
    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var presenter: ExtraFrmPresenter
    private lateinit var mActivity: ExtraActivity
    @Inject
    lateinit var adapter:ExtraAdapter
    @Inject
    lateinit var groupAdapter:GroupExtraAdapter
    /**
     * Starts as a default GroupObject, whose name is passed to the first load together with the
     * all-groups flag set to true.
     */
    private  var currentGroup = GroupObject()
    private lateinit var mProduct: Product
    private lateinit var mJsonContent: JsonContent


    override fun createVariableStart(bundle: Bundle) {
        mActivity = activity as ExtraActivity
        // These keys must match the ones written in onSaveInstanceState, so a recreated fragment
        // gets back the same product and content.
        mProduct = bundle.getSerializable("bundle_serve_entities") as Product
        mJsonContent = bundle.getSerializable("bundle_json_content") as JsonContent

    }

    override fun createVariableReload(bundle: Bundle) {
        extraSend = bundle.getSerializable(BUNDLE_LIST_EXTRAS) as ExtraSend
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection has to run before attachView, because presenter and both adapters are injected
        // fields that are still uninitialized until then.
        mActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_extra, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Uses the formatted title with the product name when the name is non-empty, otherwise the
        // generic extra title.
        this.requireView().findViewById<TextView>(R.id.tvTitleExtra).text = if (mProduct.name.isNotEmpty()) String.format(getString(R.string.topping_cua_ff1s), mProduct.name) else getString(R.string.extra)
        this.requireView().findViewById<ImageView>(R.id.imageClose).apply {
            setOnClickListener { baseActivity.onBackPressed() }
        }

        this.requireView().findViewById<Button>(R.id.btnApply).apply {
            setOnClickListener { handlerActionDone() }

        }
        this.requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView).apply {
            adapter = groupAdapter.setListener{
                changeGroup(it)
            }
        }


       // handlerMultiUIwh960 runs one of the two lambdas; they differ only in the boolean passed
       // to initLinearLayoutManager.
       mActivity.handlerMultiUIwh960({
           this.requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView).initLinearLayoutManager(0, false)
        },{
            this.requireView().findViewById<BaseRecycleView>(R.id.recycleGroupView).initLinearLayoutManager(0, true)
        })

        this.requireView().findViewById<BaseRecycleView>(R.id.recycleList).apply {
            adapter = this@ExtraFragment.adapter.setListener({ }) {
                // Keeps only Extra rows, skipping any other item type, and passes them to the
                // presenter, whose result refreshes the Apply label with the empty-state image
                // hidden.
                val listExtra = this@ExtraFragment.adapter.list.asSequence().filter { it is Extra }.map { it as Extra }.toList()
                presenter.handlerChangeData(listExtra) {
                    updateUiByResult(false, it)
                }
            }
        }
        this.requireView().findViewById<BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
    }

    private fun changeGroup(group: GroupObject) {
        // Marks the tapped group as chosen and clears the flag on every other group, so the chip
        // strip shows a single selection.
        groupAdapter.list.forEach {
            (it as GroupObject).isChooseState = it == group
        }
        currentGroup = group
         // The second argument is true only when the tapped group's name equals the localized all
         // label. The last argument is false here, unlike the true used for the first load.
         presenter.loadExtraTopping(mProduct,group.name==resources.getString(R.string.tat_ca), currentGroup.name,false)
        groupAdapter.notifyDataSetChanged()

    }


    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // The guard prevents registering twice if this setup runs again while the fragment is
        // still registered.
        if (!bus.isRegistered(this)) bus.register(this)
        // Loads or restores only when the adapter holds no rows, so rows already present are kept.
        if (adapter.list.isEmpty()) {
            extraSend?.extras?.let {
                // The saved extras are the full list that quantity changes update and Apply sends.
                presenter.listExtraAll = it
                adapter.setList(it.toMutableList())
                presenter.calculatorTotalMoney(it) {
                    updateUiByResult(false, it)
                }
            }?: run {
                presenter.loadExtraTopping(mProduct,true, currentGroup.name,true)
            }
        }
    }

    override fun showListExtra(extras: List<Extra>) {
        adapter.setList(extras.toMutableList())
    }

    override fun showListExtraEmpty() {
        adapter.clearAll()
    }

    override fun showGroupExtra(listGroup: List<String>) {
        this.requireView().findViewById<FrameLayout>(R.id.layoutGroup).visibility = View.VISIBLE
        var mTempgroup = listGroup.map {
            GroupObject(name = it)
        }.toMutableList()
        // Prepends the all entry at index 0, already chosen, so the unfiltered view is selected by
        // default.
        mTempgroup.add(0,GroupObject(name = resources.getString(R.string.tat_ca),isChooseState = true))
        groupAdapter.setList(mTempgroup.toMutableList())
    }

    override fun updateUiByResult(isNotResult: Boolean, totalMoney: String) {
        this.requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult) View.VISIBLE else View.GONE
        // Counts Extra rows with a quantity above zero; for example, rows with quantities 2, 0 and
        // 1 give 2.
        val totalItem = adapter.list.filterIsInstance<Extra>().filter { it.quantityExtra > 0.0 }.size
        this.requireView().findViewById<Button>(R.id.btnApply)?.let {
            it.text = "${getString(R.string.chon)} $totalItem topping = $totalMoney${mActivity.preferencesHelper.currencyUnit}"
        }
    }

    override fun displayProgress(isShow: Boolean) {
        displayProgressLoading(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        this.requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        this.requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isShow
    }

    @Subscribe
    fun onUpdateItemExtra(event: BusEvent.ExtraToppingUpdate) {
        val extra = event.extra
        adapter.updateItem(extra.position)
        // Assumes every adapter row is an Extra. The total is written to tvTotalMoney rather than
        // to the Apply label.
        presenter.calculatorTotalMoney(adapter.list.map { it as Extra }) {
            this.requireView().findViewById<TextView>(R.id.tvTotalMoney).text = it + mActivity.preferencesHelper.currencyUnit

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("bundle_serve_entities", mProduct)
        outState.putSerializable("bundle_json_content", mJsonContent)
        // The saved list comes back through createVariableReload as extraSend on recreation.
        outState.putSerializable(BUNDLE_LIST_EXTRAS, ExtraSend(adapter.list.map { it as Extra }))
    }

    override fun onDestroy() {
        // Unregisters from the bus before detaching the presenter, so bus events do not reach this
        // fragment after teardown.
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()

    }


    /**
     * Sums totalMoney over the list; an empty list gives 0.0, and totals of 5000.0 and 10000.0
     * give 15000.0.
     */
    private fun getTotalPriceExtraTopping(list: List<Extra>): Double {
        var total = 0.0
        list.forEach { total += it.totalMoney }
        return total
    }

    override fun handlerActionDone() {
        // Reads the presenter's full list instead of the adapter's currently shown rows.
        val listTemp = presenter.listExtraAll
        val listExtraSelected = listTemp.filter { it.quantityExtra > 0.0 }
        mProduct.totalTopping = getTotalPriceExtraTopping(listExtraSelected)
        // Stores the selection as the list's toString text.
        mProduct.topping = listExtraSelected.toString()
        bus.post(BusEvent.TableProductUpdateExtraTopping(mProduct, mJsonContent))
        baseActivity.onBackPressed()
    }

    companion object {
        /**
         * Key shared by createVariableReload and onSaveInstanceState for the saved extras.
         */
        const val BUNDLE_LIST_EXTRAS = "bundle_list_extras"
    }
}
