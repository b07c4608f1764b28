/*
 * Shows the extras for one product inside the self-order screen, lets the user filter them by
 * group, and keeps a title with the selected count and total price. The product and content arrive
 * in the arguments, and the presenter and adapter are injected when the layout is created. The
 * presenter answers through the ExtraContract.View callbacks to fill the list, the group chips and
 * the title. Each adapter change recomputes totals and queues the extras for the product.
 * currentGroupName is shared between the group chips and every load request.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.extra

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_extra_v2.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.ExtraSend
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter
import vn.lordarel.cashiers.util.extension.convertDpToPixel

class ExtraFragment : BaseFragment(), ExtraContract.View {

    /**
     * The casts throw if the host activity is not a SelfOrderActivity or if either bundle entry is
     * missing, because null cannot be cast to these non-null types.
     */
    override fun createVariableStart(bundle: Bundle) {
        mActivity = activity as SelfOrderActivity
        mProduct = bundle.getSerializable(BUNDLE_SERVE_ENTITIES) as Product
        mJsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT) as JsonContent
    }

    override fun createVariableReload(bundle: Bundle) {
        // A restored ExtraSend makes createVariableNormal show these extras instead of asking the
        // presenter to load them.
        extraSend = bundle.getSerializable(BUNDLE_LIST_EXTRAS) as ExtraSend
    }

    override fun setLayout(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // presenter and adapter are lateinit, so injection has to come before attachView and
        // rxSendExtra touch the presenter.
        mActivity.activityComponent.inject(this)
        presenter.attachView(this)
        presenter.rxSendExtra()
        return inflater.inflate(R.layout.fragment_extra_v2, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        initView()
        // The second listener runs when the adapter's data changes. It passes only the Extra
        // entries to the presenter, because the list can hold other item types. It then queues
        // presenter.listExtraAll, not just the visible list, under the current product.
        recycleList.setAdapter(adapter.setListener({ }, {
            val listExtra = adapter.list
                    .asSequence()
                    .filter { it is Extra }
                    .map { it as Extra }
                    .toList()
            presenter.handlerChangeData(listExtra) { count, money ->
                updateUiByResult(false, count, money)
            }
            presenter.addDataToQueue(mProduct, presenter.listExtraAll)
        }))
        // In the second branch, the list is switched to a horizontal, non-reversed linear layout.
        baseActivity.handlerMultiUIwh960({ }, {
            (recycleList as RecycleContract.View).initLinearLayoutManager(
                    orientation = LinearLayoutManager.HORIZONTAL,
                    reverseLayout = false
            )
        })
    }

    private fun initView() {
        mProduct.also {
            when {
                // A blank product name falls back to the generic extra title.
                // updateTextViewExtraTitle repeats the same choice.
                it.name.isNotEmpty() -> {
                    tvTitleExtra.text = String.format(getString(R.string.topping_cua_ff1s), it.name)
                }
                else -> {
                    tvTitleExtra.text = getString(R.string.extra)
                }
            }
        }
        // Both the close label and the title bar hide this fragment through the parent activity.
        tvClose.setOnClickListener { getParent().hideExtraFragment() }
        containerTitleExtra.setOnClickListener { getParent().hideExtraFragment() }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Loading happens only while the adapter is empty, so items already in the adapter are
        // kept. On the first load currentGroupName is "", and the all-groups flag is true.
        if (adapter.list.isEmpty()) {
            when (extraSend) {
                null -> {
                    presenter.loadGroupExtra()
                    presenter.loadExtraTopping(mProduct, true, currentGroupName)
                }
                else -> {
                    extraSend?.let {
                        it.extras.also { list ->
                            adapter.list = list.toMutableList()
                            // Restored extras skip the load, but totals are still recomputed so
                            // the title shows the count and money.
                            presenter.calculatorTotalMoney(list) { count, money ->
                                updateUiByResult(false, count, money)
                            }
                        }
                    }
                }
            }
        }
    }

    @Inject
    lateinit var presenter: ExtraPresenter

    @Inject
    lateinit var adapter: ExtraV2Adapter

    private lateinit var mActivity: SelfOrderActivity
    private lateinit var mProduct: Product
    /**
     * Stays null unless createVariableReload found a saved ExtraSend.
     */
    private var extraSend: ExtraSend? = null
    private lateinit var mJsonContent: JsonContent
    /**
     * An empty name means no group has been picked yet. showGroupExtra treats that the same as the
     * all chip.
     */
    private var currentGroupName: String = ""

    override fun showListExtra(extras: List<Extra>) {
        adapter.list = extras.toMutableList()
    }

    override fun showListExtraEmpty() {
        adapter.clearAll()
    }

    override fun displayProgress(isShow: Boolean) {
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayProgressLoading(isShow: Boolean) {
        displayProgress(isShow)
    }

    /**
     * isNotResult only toggles the empty-state image. The title is refreshed either way.
     */
    override fun updateUiByResult(isNotResult: Boolean, totalCount: String, totalMoney: String) {
        imageDataNotResult.visibility = if (isNotResult) View.VISIBLE else View.GONE
        updateTextViewExtraTitle(totalCount, totalMoney)
    }

    override fun updateTextViewExtraTitle(totalCount: String, totalMoney: String) {
        val nameExtra: String = if (mProduct.name.isNotEmpty()) {
            String.format(getString(R.string.topping_cua_ff1s), mProduct.name)
        } else {
            getString(R.string.extra)
        }
        // totalCount is compared as text. With "0" only the name is shown. With count "2", money
        // "30" and unit "k", the suffix becomes "  x 2  =  30k".
        tvTitleExtra.text = nameExtra + if (totalCount == "0") "" else {
            "  x $totalCount  =  $totalMoney${mActivity.preferencesHelper.currencyUnit}"
        }
    }

    override fun getParent(): SelfOrderActivity {
        return activity as SelfOrderActivity
    }

    override fun getPresenterParent(): SelfOrderPresenter {
        return (activity as SelfOrderActivity).presenterSelfOrder
    }

    override fun updateNewProduct(product: Product, jsonContent: JsonContent) {
        this.mProduct = product
        this.mJsonContent = jsonContent
        // Resetting to the localized all label makes a new product start unfiltered. It also keeps
        // the all chip highlighted.
        currentGroupName = resources.getString(R.string.tat_ca)
        presenter.loadGroupExtra()
        presenter.loadExtraTopping(mProduct, true, currentGroupName)
    }

    /**
     * The row is rebuilt on every call, and removeAllViews stops chips from piling up.
     */
    override fun showGroupExtra(listGroup: List<String>) {
        layoutGroupExtra.visibility = View.VISIBLE
        flowLayoutGroupExtra?.removeAllViews()

        val textViewAll: TextView? = tvGroupAll
        textViewAll?.apply {
            // The all chip is selected when its own text matches the current group or when no
            // group is set yet.
            val isChoosing = (currentGroupName == text) || (currentGroupName == "")
            val textSelected = R.color.color_default_unit
            val textUnSelected = R.color.mdtp_light_gray
            val backGroundSelected = R.drawable.text_line_blue
            val backGroundUnSelected = R.drawable.text_line_v3
            setTextColor(this@ExtraFragment.resources.getColor(if (isChoosing) textSelected else textUnSelected))
            setBackgroundResource(if (isChoosing) backGroundSelected else backGroundUnSelected)
            setOnClickListener { changeGroup((it as TextView).text.toString()) }
        }

        listGroup.forEach {
            // If one chip throws, the exception is swallowed and the remaining groups are still
            // added.
            try {
                // The chip is highlighted only on an exact name match with currentGroupName.
                val textView = buildTextView(it, currentGroupName == it)
                flowLayoutGroupExtra?.addView(textView.apply {
                    setOnClickListener { v -> changeGroup((v as TextView).text.toString()) }
                })
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Builds one group chip with 16sp text and 8dp padding on every side, converted to pixels. The
     * colour and background depend on isChoosing.
     */
    private fun buildTextView(text: String, isChoosing: Boolean): TextView {
        val textView = TextView(activity)
        textView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_GROUP_SIZE)
            setText(text)
            val padding = convertDpToPixel(SPACING_INNER_GROUP, this@ExtraFragment.resources)
            setPadding(padding, padding, padding, padding)
            val textSelected = R.color.color_default_unit
            val textUnSelected = R.color.mdtp_light_gray
            val backGroundSelected = R.drawable.text_line_blue
            val backGroundUnSelected = R.drawable.text_line_v3
            setTextColor(this@ExtraFragment.resources.getColor(if (isChoosing) textSelected else textUnSelected))
            setBackgroundResource(if (isChoosing) backGroundSelected else backGroundUnSelected)
        }
        return textView
    }

    /**
     * currentGroupName is set first because showGroupExtra compares each chip against it.
     */
    private fun changeGroup(groupName: String) {
        currentGroupName = groupName
        presenter.loadGroupExtra()
        // The all-groups flag is true only when the tapped text equals the localized all label.
        // Any other group name loads a filtered list.
        presenter.loadExtraTopping(mProduct, groupName == resources.getString(R.string.tat_ca), currentGroupName)
    }

    override fun sendToPageSelfOrder() {

    }

    /**
     * These are the argument keys read in createVariableStart and createVariableReload, plus the
     * chip text size in sp and padding in dp.
     */
    companion object {
        const val BUNDLE_SERVE_ENTITIES = "bundle_serve_entities"
        const val BUNDLE_LIST_EXTRAS = "bundle_list_extras"
        const val BUNDLE_JSON_CONTENT = "bundle_json_content"
        const val TEXT_GROUP_SIZE = 16f
        const val SPACING_INNER_GROUP = 8
    }
}
