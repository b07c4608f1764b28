/*
 * Shows a product's extras (toppings) in a list, lets the user filter them by group chips, and
 * writes the chosen count and total price into the title. The presenter is injected and attached
 * in setLayout; it calls back through the View methods to fill the adapter, draw the chips and
 * update totals. Arguments supply the product and its JSON content, and a saved bundle can also
 * supply the previously shown extras. createVariableStart must run before setLayout, because
 * injection goes through mActivity. Changing a quantity in the adapter recomputes totals and
 * queues the product with the presenter's full extras list.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_extra_v2.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.ExtraSend
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter
import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

class ExtraV2Fragment : BaseFragment(), ExtraV2FrmContract.View {

    /**
     * Set in createVariableStart and used for injection and for the currency unit in the title.
     */
    private lateinit var mActivity: RestaurantV2Activity
    /**
     * Non-null only after createVariableReload has read a saved ExtraSend.
     */
    private var extraSend: ExtraSend? = null
    private lateinit var mJsonContent: JsonContent
    private lateinit var mProduct: Product
    /**
     * Starts empty; showGroupExtra highlights the "all" chip while it is empty or equal to that
     * chip's text.
     */
    private var currentGroupName = ""

    @Inject
    lateinit var presenter: ExtraV2FrmPresenter

    @Inject
    lateinit var adapter: ExtraV2Adapter

    companion object {
        const val BUNDLE_SERVE_ENTITIES = "bundle_serve_entities"
        const val BUNDLE_JSON_CONTENT = "bundle_json_content"
        const val BUNDLE_LIST_EXTRAS = "bundle_list_extras"
        const val TEXT_GROUP_SIZE = 16f
        /**
         * Used both as chip padding in dp and as the upper limit on the grid spacing.
         */
        const val SPACING_INNER_GROUP = 8
    }

    override fun createVariableStart(bundle: Bundle) {
        mActivity = activity as RestaurantV2Activity
        mProduct = bundle.getSerializable(BUNDLE_SERVE_ENTITIES) as Product
        mJsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT) as JsonContent
    }

    override fun createVariableReload(bundle: Bundle) {
        extraSend = bundle.getSerializable(BUNDLE_LIST_EXTRAS) as ExtraSend
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to happen before the presenter or adapter is touched, and attachView
        // before rxSendExtra.
        mActivity.activityComponent.inject(this)
        presenter.attachView(this)
        presenter.rxSendExtra()
        return inflater.inflate(R.layout.fragment_extra_v2, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        initView()
        // The second listener runs on item changes: it keeps only Extra rows, recomputes the
        // totals for the title, then queues the product with presenter.listExtraAll.
        requireView().recycleList.adapter = adapter.setListener({ }, {
            val listProduct = adapter.list.asSequence().filter { it is Extra }.map { it as Extra }.toList()
            presenter.handlerChangeData(listProduct) { totalCount: String, totalMoney: String ->
                updateUiByResult(false, totalCount, totalMoney)
            }
            presenter.addDataToQueue(mProduct, presenter.listExtraAll)
        })
        // The first lambda builds a grid and the second a plain linear list; handlerMultiUIwh960
        // chooses between them.
        baseActivity.handlerMultiUIwh960({
            val itemWidth = resources.getDimensionPixelSize(R.dimen.width_item_extra_size)
            val pairSpaceInGrid = getCountAndSpaceInGrid(itemWidth, resources, 0.60f)
            val count = pairSpaceInGrid.first
            val spaceBetween = pairSpaceInGrid.second
            // Caps spacing at SPACING_INNER_GROUP, so a computed spacing of 12 becomes 8, while 5
            // stays 5.
            val space = if (spaceBetween > SPACING_INNER_GROUP) SPACING_INNER_GROUP else spaceBetween
            requireView().recycleList.initGridLayoutManager(space, count, itemWidth)
        }, {
            requireView().recycleList.initLinearLayoutManager(0, false)
        })
    }

    private fun initView() {
        // Falls back to the generic extra title when the product has no name.
        if (mProduct.name.isNotEmpty()) requireView().tvTitleExtra.text = String.format(getString(R.string.topping_cua_ff1s), mProduct.name)
        else requireView().tvTitleExtra.text = getString(R.string.extra)

        // The close label and the whole title bar both hide this fragment through the parent
        // activity.
        requireView().tvClose.setOnClickListener {
            parent.hideExtraFragment()
        }

        requireView().containerTitleExtra.setOnClickListener {
            parent.hideExtraFragment()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        // Skipped when the adapter already holds rows, so existing rows and quantities are not
        // overwritten.
        if (adapter.list.isEmpty()) {

            // A non-null extraSend means the fragment is being restored from saved state; the
            // saved extras are shown and totalled without another fetch, and are the full list
            // that quantity changes update and queue.
            if (extraSend != null) {
                val extras = extraSend!!.extras
                adapter.list = extras.toMutableList()
                presenter.listExtraAll = extras
                presenter.calculatorTotalMoney(extras) { totalCount: String, totalMoney: String ->
                    updateUiByResult(false, totalCount, totalMoney)
                }
            } else {
                // First load uses the current group name (empty unless set by updateNewProduct or
                // changeGroup) with the all-extras flag set.
                presenter.loadGroupExtra()
                presenter.loadExtraTopping(mProduct, true, currentGroupName)
            }

        }
    }

    override fun showListExtra(extras: List<Extra>) {
        adapter.list = extras.toMutableList()
    }

    override fun showListExtraEmpty() {
        adapter.clearAll()
    }

    override fun updateUiByResult(isNotResult: Boolean, totalCount: String, totalMoney: String) {
        // The empty-result image appears only when isNotResult is true, and the title totals are
        // refreshed in either case.
        requireView().imageDataNotResult.visibility = if (isNotResult) View.VISIBLE else View.GONE
        updateTextViewExtraTitle(totalCount, totalMoney)
    }

    override fun displayProgress(isShow: Boolean) {
        displayProgressLoading(isShow)
    }

    override fun displayProgressLoading(isShow: Boolean) {
        requireView().progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun updateTextViewExtraTitle(totalCount: String, totalMoney: String) {
        val titleExtra = if (mProduct.name.isNotEmpty()) String.format(getString(R.string.topping_cua_ff1s), mProduct.name) else getString(R.string.extra)
        // The suffix is left off only when the count string is exactly "0"; otherwise a count of
        // "3" and money of "45000" give "  x 3  =  45000" followed by the currency unit.
        val totalMultiplyExtra = if (totalCount == "0") "" else "  x $totalCount  =  ${totalMoney}${mActivity.preferencesHelper.currencyUnit}"
        requireView().tvTitleExtra.text = titleExtra + totalMultiplyExtra
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_SERVE_ENTITIES, mProduct)
        outState.putSerializable(BUNDLE_JSON_CONTENT, mJsonContent)
        // Wraps the current adapter rows in ExtraSend so that createVariableReload can restore
        // them without reloading.
        outState.putSerializable(BUNDLE_LIST_EXTRAS, ExtraSend(adapter.list.map { it as Extra }))
    }

    override fun onDestroy() {
        // Detaches before the base teardown so the presenter stops calling back into a destroyed
        // view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun sendToPageRestaurant() {
        parent.updateTableProductExtraTopping(mJsonContent, mProduct)
    }

    override fun getParent(): RestaurantV2Activity {
        return activity as RestaurantV2Activity
    }

    override fun getPresenterParent(): RestaurantV2Presenter {
        return (activity as RestaurantV2Activity).presenter
    }

    override fun updateNewProduct(product: Product, jsonContent: JsonContent) {
        mProduct = product
        mJsonContent = jsonContent
        // Resets the filter to the "all" label string, so the next chip rendering highlights the
        // all chip.
        currentGroupName = resources.getString(R.string.tat_ca)
        presenter.loadGroupExtra()
        presenter.loadExtraTopping(mProduct, true, currentGroupName)
    }

    override fun showGroupExtra(listGroup: List<String>) {
        requireView().layoutGroupExtra.visibility = View.VISIBLE
        // Old chips are removed before rebuilding, so repeated calls do not duplicate them.
        requireView().flowLayoutGroupExtra?.removeAllViews()
        val textAll = requireView().tvGroupAll
        if (textAll != null) {
            // The all chip counts as selected when the current group matches its text or no group
            // has been chosen yet.
            val isChosing = currentGroupName == textAll.text || currentGroupName == ""
            textAll.setTextColor(if (isChosing) resources.getColor(R.color.color_default_unit) else resources.getColor(R.color.mdtp_light_gray))
            textAll.setBackgroundResource(if (isChosing) R.drawable.text_line_blue else R.drawable.text_line_v3)
            textAll.setOnClickListener {
                changeGroup((it as TextView).text.toString())
            }
        }
        // Each group becomes one chip, and a failure while building a chip skips only that chip.
        listGroup.forEach {
            try {
                val view = buildTextView(it, currentGroupName == it)
                view.setOnClickListener {
                    changeGroup((it as TextView).text.toString())
                }
                requireView().flowLayoutGroupExtra?.addView(view)
            } catch (ex: Exception) {
            }
        }
    }

    private fun buildTextView(text: String, isChoosing: Boolean): TextView {
        val view = TextView(activity)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_GROUP_SIZE)
        view.text = text
        // Converts SPACING_INNER_GROUP from dp to pixels for equal padding on all sides.
        val spacing = convertDpToPixel(SPACING_INNER_GROUP, resources)
        view.setPadding(spacing, spacing, spacing, spacing)
        view.setTextColor(if (isChoosing) resources.getColor(R.color.color_default_unit) else resources.getColor(R.color.mdtp_light_gray))
        view.setBackgroundResource(if (isChoosing) R.drawable.text_line_blue else R.drawable.text_line_v3)
        return view
    }

    private fun changeGroup(groupName: String) {
        currentGroupName = groupName
        presenter.loadGroupExtra()
        // The all-extras flag is true only when the tapped chip text equals the "all" string;
        // groups are reloaded too, alongside the extras.
        presenter.loadExtraTopping(mProduct, groupName == resources.getString(R.string.tat_ca), currentGroupName)
    }
}
