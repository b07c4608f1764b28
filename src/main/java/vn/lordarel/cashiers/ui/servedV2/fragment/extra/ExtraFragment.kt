/*
 * Shows the extras (toppings) of one product inside ServedV2Activity, filtered by group, and lets
 * their quantities change. The host passes the product and JSON content through the arguments
 * bundle, and a reload bundle may carry a saved ExtraSend. setLayout injects the presenter and
 * adapter, so it must run before anything touches them. The presenter reports back through
 * showListExtra, showGroupExtra and updateUiByResult. Each quantity change in the adapter
 * recomputes the totals shown in the title and sends the presenter's full extra list for the
 * current product.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment.extra

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_extra_v2.*

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.ExtraSend
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.restaurantV2.adapter.ExtraV2Adapter
import vn.lordarel.cashiers.ui.servedV2.ServedV2Activity
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.getCountAndSpaceInGrid

class ExtraFragment : BaseFragment(), ExtraContract.View {
    //region variable
    private lateinit var mActivity: ServedV2Activity
    /**
     * An empty name means no group is chosen yet; showGroupExtra then highlights the "all" tab,
     * just as when the name equals that tab's text.
     */
    private var currentGroupName: String = ""

    @Inject
    lateinit var presenter: ExtraPresenter

    @Inject
    lateinit var adapter: ExtraV2Adapter
    private lateinit var mJsonContent: JsonContent
    private lateinit var mProduct: Product
    /**
     * Stays null unless the reload bundle carried a list; it is only read when the adapter is
     * still empty.
     */
    private var extraSend: ExtraSend? = null

    //endregion

    //region variable fragment
    override fun createVariableStart(bundle: Bundle) {
        // These casts throw if the host is another activity or a bundle key holds another type.
        mActivity = activity as ServedV2Activity
        mProduct = bundle.getSerializable(BUNDLE_SERVE_ENTITIES) as Product
        mJsonContent = bundle.getSerializable(BUNDLE_JSON_CONTENT) as JsonContent
    }

    override fun createVariableReload(bundle: Bundle) {
        // A missing key makes the cast of null to the non-null ExtraSend throw, which is caught
        // here and leaves extraSend null.
        try {
            extraSend =
                bundle.getSerializable(BUNDLE_LIST_EXTRAS) as ExtraSend
        } catch (e: NullPointerException) {
            Timber.e(e)
        }

    }

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection fills the lateinit presenter and adapter, so it must come before attachView
        // and before any later method uses them.
        mActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_extra_v2, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        initView()
        // The second lambda runs on adapter changes. It totals only the Extra items in the
        // adapter, but sends presenter.listExtraAll, which may hold more extras than the current
        // group filter shows.
        recycleList.adapter = adapter.setListener({ }) {
            presenter.handlerChangeData(adapter.list.filterIsInstance<Extra>().map { it }) { totalCount, totalMoney ->
                updateUiByResult(false, totalCount, totalMoney)
            }
            presenter.sendExtra(mProduct,presenter.listExtraAll)
        }
        // The first lambda builds a grid whose column count comes from getCountAndSpaceInGrid. Its
        // spacing is capped at SPACING_INNER_GROUP, so a computed 12 becomes 8 while 5 stays 5.
        // The second lambda lays the extras out in one horizontal row.
        getBaseActivity().handlerMultiUIwh960({
            val widthItem = resources.getDimensionPixelSize(R.dimen.width_item_extra_size)
            val countSpace = getCountAndSpaceInGrid(widthItem, resources, 0.6f)
            val count = countSpace.first
            val space = if (countSpace.second > SPACING_INNER_GROUP) SPACING_INNER_GROUP else countSpace.second
            recycleList.initGridLayoutManager(space, count, widthItem)
        }, {
            recycleList.initLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false)
        })
    }

    private fun initView() {
        // With an empty name the format string is shown unformatted.
        if (mProduct.name.isNotEmpty()) {
            tvTitleExtra.text = String.format(getString(R.string.topping_cua_ff1s), mProduct.name)
        } else {
            tvTitleExtra.text = getString(R.string.topping_cua_ff1s)
        }
        tvClose.setOnClickListener {
            getParent().hideExtraFragment()
        }
        containerTitleExtra.setOnClickListener {
            getParent().hideExtraFragment()
        }

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // Fills the list only when the adapter is empty, so an adapter that already holds items
        // keeps them.
        if (adapter.list.isEmpty()) {
            // A restored ExtraSend is reused as is, with totals recomputed locally instead of
            // reloading from the presenter; it is the full list that quantity changes update and send.
            if (extraSend != null) {
                val extraDataRestore = extraSend!!.extras
                adapter.list = extraDataRestore.toMutableList()
                presenter.listExtraAll = extraDataRestore
                presenter.calculatorTotalMoney(extraDataRestore) { totalCount, totalMoney ->
                    updateUiByResult(false, totalCount, totalMoney)
                }
            } else {
                // With nothing restored, groups and extras are loaded fresh; the flag is true and
                // the group name is still the initial empty string.
                presenter.loadGroupExtra()
                presenter.loadExtraTopping(
                    mProduct,
                    true,
                    currentGroupName
                )
            }
        }
    }
    //endregion

    //region function fragment
    override fun showListExtra(extras: List<Extra>) {
        adapter.list = extras.toMutableList()
    }

    override fun showListExtraEmpty() {
        adapter.clearAll()
    }

    override fun displayProgress(isShow: Boolean) {
        displayProgressLoading(isShow)

    }

    override fun displayProgressLoading(isShow: Boolean) {
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    @SuppressLint("StringFormatInvalid")
    override fun updateUiByResult(isNotResult: Boolean, totalCount: String, totalMoney: String) {
        if (isNotResult) {
            imageDataNotResult.visibility = View.VISIBLE
        } else {
            imageDataNotResult.visibility = View.GONE
        }
        updateTextViewExtraTitle(totalCount, totalMoney)
    }

    override fun updateTextViewExtraTitle(totalCount: String, totalMoney: String) {
        val title =
            if (mProduct.name.isNotEmpty()) String.format(
                getString(R.string.topping_cua_ff1s),
                mProduct.name
            ) else getString(R.string.extra)
        // A count of "0" leaves only the title. A count of "3" with money "45" appends "  x 3  =
        // 45" followed by the currency unit from preferences.
        val sumTotal = if (totalCount != "0") "  x $totalCount  =  $totalMoney${mActivity.preferencesHelper.currencyUnit}" else ""
        tvTitleExtra.text = title + sumTotal
    }

    override fun sendToPageServed() {
        getParent().updateTableProductExtraTopping(mJsonContent, mProduct)
    }

    override fun getParent(): ServedV2Activity {
        return (activity as ServedV2Activity)
    }

    override fun getPresenterParent(): ServedV2Presenter {
        return (activity as ServedV2Activity).presenter
    }

    override fun updateNewProduct(product: Product, jsonContent: JsonContent) {
        mProduct = product
        mJsonContent = jsonContent
        // Selecting the "all" tab's text keeps the highlight on that tab and matches the true flag
        // passed to loadExtraTopping.
        currentGroupName = resources.getString(R.string.tat_ca)
        presenter.loadGroupExtra()
        presenter.loadExtraTopping(
            mProduct,
            true,
            currentGroupName
        )
    }

    override fun showGroupExtra(listGroup: List<String>) {
        layoutGroupExtra.visibility = View.VISIBLE
        // The group views are rebuilt from scratch on each call. Safe calls skip the work if a
        // view is absent from the layout.
        flowLayoutGroupExtra?.removeAllViews()
        tvGroupAll?.run {
            val isChoice =
                currentGroupName == this.text || currentGroupName == ""
            this.setTextColor(resources.getColor(if (isChoice) R.color.color_default_unit else R.color.mdtp_light_gray))
            this.setBackgroundResource(if (isChoice) R.drawable.text_line_blue else R.drawable.text_line_v3)
            // Clicking a tab passes its own text to changeGroup, so the tab label doubles as the
            // group key.
            this.setOnClickListener { changeGroup((it as TextView).text.toString()) }
        }
        listGroup.forEach {
            // If building one group's view throws, that group is skipped and the rest are still
            // added.
            try {
                val isChoice = currentGroupName == it
                val textview = buildTextView(it, isChoice)
                textview.setOnClickListener { changeGroup((it as TextView).text.toString()) }
                flowLayoutGroupExtra?.addView(textview)
            } catch (ignored: Exception) {

            }
        }
    }

    private fun buildTextView(text: String, isChoosing: Boolean): TextView {
        val newTextView = TextView(activity as Context)
        newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_GROUP_SIZE)
        newTextView.text = text
        // SPACING_INNER_GROUP is treated as dp here and converted to pixels for equal padding on
        // all four sides.
        val paddingPixel = convertDpToPixel(SPACING_INNER_GROUP, resources)
        newTextView.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel)

        newTextView.setTextColor(resources.getColor(if (isChoosing) R.color.color_default_unit else R.color.mdtp_light_gray))
        newTextView.setBackgroundResource(if (isChoosing) R.drawable.text_line_blue else R.drawable.text_line_v3)
        return newTextView

    }

    /**
     * The flag is true only when the name equals the "all" string. Groups are reloaded too, so
     * showGroupExtra redraws the highlight for the new selection.
     */
    private fun changeGroup(groupName: String) {
        currentGroupName = groupName
        presenter.loadGroupExtra()
        presenter.loadExtraTopping(
            mProduct,
            groupName == resources.getString(R.string.tat_ca),
            currentGroupName
        )
    }

    /**
     * The first three keys name the bundle entries read in createVariableStart and
     * createVariableReload.
     */
    companion object {
        const val BUNDLE_JSON_CONTENT = "bundle_json_content"
        const val BUNDLE_SERVE_ENTITIES = "bundle_serve_entities"
        const val BUNDLE_LIST_EXTRAS = "bundle_list_extras"
        const val SPACING_INNER_GROUP = 8
        const val TEXT_GROUP_SIZE = 16f
    }
}
