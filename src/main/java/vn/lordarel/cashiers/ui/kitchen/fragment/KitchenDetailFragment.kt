/*
 * Shows the kitchen's products in two lists, done and in progress ("dev"), each in its own
 * RecyclerView backed by its own injected KitchenAdapter. setLayout injects dependencies and
 * attaches the presenter. createVariableNormal registers on the EventBus and requests the first
 * load, after which the presenter calls back into showProduct, displayProgress, syncMessage and
 * updateUITimeData. Room-state events reload the lists only while the fragment is between onResume
 * and onStop. A filter dialog lets the user choose a category or kitchen-type entry, handing the
 * label to the caller and the id to the presenter.
 */
package vn.lordarel.cashiers.ui.kitchen.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_kichen_detail.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.KitchenPlus
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity
import vn.lordarel.cashiers.ui.kitchen.adapter.KitchenAdapter
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.util.extension.numberFormat

class KitchenDetailFragment : BaseFragment(), KitchenDetailContract.View {
    @Inject
    lateinit var presenter: KitchenDetailPresenter
    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var kitDevAdapter: KitchenAdapter
    @Inject
    lateinit var kitDoneAdapter: KitchenAdapter

    /**
     * Set true in onResume and false in onStop, and checked by onUpdateRoomState so a hidden
     * fragment skips reloads.
     */
    private var isViewVisible = false

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first, because presenter is lateinit and reading it before injection
        // throws UninitializedPropertyAccessException.
        baseActivity.getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_kichen_detail, container, false)
    }


    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // The done list passes false to setListener. Its first callback is empty, and the other
        // two pass the product to updateProductKitchen with false, the last one adding a third
        // argument of true.
        this.view!!.recycleKitchenDone.setAdapter(
                kitDoneAdapter.setListener(false,
                        { _, _ ->

                        },
                        { _, product ->
                            presenter.updateProductKitchen(product, false)
                        }
                ) { _, product ->
                    presenter.updateProductKitchen(product, false, true)
                }
        )
        this.view!!.recycleKitchenDone.initLinearLayoutManager(0, false)
        // The same wiring as the done list, but every flag here is true.
        this.view!!.recycleKitchenDev.setAdapter(
                kitDevAdapter.setListener(true,
                        { _, _ ->

                        },
                        { _, product ->
                            presenter.updateProductKitchen(product, true)
                        }
                ) { _, product ->
                    presenter.updateProductKitchen(product, true, true)
                }
        )
        this.view!!.recycleKitchenDev.initLinearLayoutManager(0, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        setHasOptionsMenu(true)
        // The first load passes true for both flags, while event-driven reloads pass false for the
        // first one.
        presenter.loadProduct(true, true)
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onDestroy() {
        // This pairs with the register call in createVariableNormal. Events that arrive between
        // onStop and onDestroy still reach the subscriber but are ignored through isViewVisible.
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    override fun showProduct(productDones: List<Product>, productDevs: List<Product>) {
        // Each adapter gets its own new mutable copy, not the presenter's list.
        kitDoneAdapter.setList(productDones.toMutableList())
        kitDevAdapter.setList(productDevs.toMutableList())
        // Shows the count, a slash, then the summed kitServed. For example, three products served
        // 2, 1 and 4 give a count of 3 and a sum of 7.
        view!!.tvTotalDone.text =
                "${productDones.size.numberFormat()}/${productDones.sumByDouble { it.kitServed }.numberFormat()}"
        // Counts distinct roomId values, so products in rooms 5, 5 and 8 give 2. Every product's
        // any must be a KitchenPlus, or the cast throws ClassCastException.
        view!!.tvTableDone.text =
                productDones.distinctBy { (it.any as KitchenPlus).roomId }.size.numberFormat()
        // The dev total sums kitDoneDisplay rather than kitServed.
        view!!.tvTotalDev.text =
                "${productDevs.size.numberFormat()}/${productDevs.sumByDouble { it.kitDoneDisplay }.numberFormat()}"
        view!!.tvTableDev.text =
                productDevs.distinctBy { (it.any as KitchenPlus).roomId }.size.numberFormat()
    }

    override fun getParent(): KitchenActivity {
        return getBaseActivity() as KitchenActivity
    }

    override fun displayProgress(isShow: Boolean) {
        view!!.progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        super.onStop()
        isViewVisible = false

    }

    override fun onResume() {
        super.onResume()
        isViewVisible = true
    }

    override fun syncMessage(isDone: Boolean) {
        if (isDone) {
            (getBaseActivity() as MainActivity).showToast(R.string.dong_bo_du_lieu_thanh_cong, false, 2)
        } else {
            (getBaseActivity() as MainActivity).showMessageCheckInternet()
        }
    }

    override fun updateUITimeData() {
        // Rebinds the rows of both lists without changing the data behind them.
        kitDoneAdapter.notifyDataSetChanged()
        kitDevAdapter.notifyDataSetChanged()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomState(event: BusEvent.UpdateStateRoom) {
        if (isViewVisible) {
            presenter.loadProduct(false, true)
        }
    }

    override fun showDialogFilter(actionChoose: (String?) -> Unit) {
        // A local copy, so toggling the radio buttons leaves the presenter unchanged until Apply
        // is pressed.
        var isCategoryFilter = presenter.mIsCategoryFilter
        val mapCategories = presenter.mapCategories
        val mapKitchen = presenter.mapKitchenType
        var mapFilter = if (isCategoryFilter) mapCategories else mapKitchen
        MaterialDialog(baseActivity).show {
            customView(R.layout.popup_filter_kitchen, noVerticalPadding = true)
            cornerRadius(16f)

            findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
                dismiss()
            }
            findViewById<RadioGroup>(R.id.rgTypeSort)
                    .check(if (isCategoryFilter) R.id.radioCategories else R.id.radioKitchen)
            // Switching the type rebuilds the entry buttons from the other map and drops the
            // previous selection.
            findViewById<RadioGroup>(R.id.rgTypeSort).setOnCheckedChangeListener { _, checkedId ->
                isCategoryFilter = checkedId == R.id.radioCategories
                mapFilter = if (isCategoryFilter) mapCategories else mapKitchen
                findViewById<RadioGroup>(R.id.radioGroup).resetRadioGroup(mapFilter, isCategoryFilter)
            }

            findViewById<RadioGroup>(R.id.radioGroup).resetRadioGroup(mapFilter, isCategoryFilter)
            // If mIdFilter is not a key of the current map, no button is checked.
            findViewById<RadioGroup>(R.id.radioGroup).check(presenter.mIdFilter)
            findViewById<Button>(R.id.btnApply).setOnClickListener {
                // This is -1 when nothing is checked, so actionChoose then receives null unless
                // the map has a -1 key.
                val idFilter = findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
                actionChoose.invoke(mapFilter[idFilter])
                presenter.filterProduct(isCategoryFilter, idFilter)
                dismiss()
            }
            // Hands the open dialog to the activity.
            getBaseActivity().setMaterialDialog(this)
        }
    }

    /**
     * Each button's id is its map key, which is why checkedRadioButtonId can be looked up directly
     * in the map.
     */
    private fun RadioGroup.resetRadioGroup(map: Map<Int, String>, isCategory: Boolean) {
        this.removeAllViews()
        for (entry in map.entries) {
            val rb = getRadioButton(entry, isCategory)
            this.addView(rb)
            val params = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts 5dp to pixels, so a density of 2.0 gives a 10px bottom margin.
            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5F, this@KitchenDetailFragment.resources.displayMetrics).toInt()
            params.bottomMargin = margin
            rb.layoutParams = params
        }
    }
    private fun getRadioButton(entry: Map.Entry<Int, String>, isCategory: Boolean): RadioButton {
        // Inflated without a parent, so the group's layout params are assigned after addView.
        val rb = LayoutInflater.from(baseActivity).inflate(R.layout.radio_button_channel,null) as RadioButton
        rb.id = entry.key
        // The icon depends on the mode: a grid icon for categories and a printer icon for kitchen
        // types.
        rb.setCompoundDrawablesWithIntrinsicBounds(resources?.getDrawable(if(isCategory) R.drawable.ic_grid_dark_sea_blue_40dp else R.drawable.ic_printer_black_32dp_v2),null,null,null)
        rb.text = entry.value
        return rb
    }
}
