/*
 * Shows and edits one inventory count sheet. The InventoryResult from the arguments is copied, its
 * lines are loaded through the presenter, and they are shown in the injected adapter. Each adapter
 * callback writes into the adapter's list and then rebuilds presenter.inventoryDetail from the
 * whole list. That rebuilt detail is what save, balance, search and getCurrentMapProduct read.
 * Save and the balance dialog both post the sheet through the presenter; on success they close the
 * screen and post ActionReloadInventory on the bus. Products chosen in the search screen come back
 * as a SendDataAfterSearchComplete event, which goes to presenter.getOnHand.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_inventory_detail_v2.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryDetail
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity
import vn.lordarel.cashiers.ui.inventoryv2.adapter.InventoryDetailAdapter
import vn.lordarel.cashiers.util.extension.convertDateTimeToString2
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToHourString
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.numberFormat

class InventoryDetailFragment : BaseFragment(), InventoryDetailContract.View {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: InventoryDetailPresenter

    @Inject
    lateinit var adapter: InventoryDetailAdapter

    /**
     * Working copy of the sheet. Description, status and adjustmentDate are changed on it in place
     * and then posted as is.
     */
    private lateinit var inventoryResult: InventoryResult

    override fun createVariableStart(bundle: Bundle) {
        try {
            // copy() gives the screen its own top-level object, so assigning its fields does not
            // touch the instance held in the arguments bundle.
            inventoryResult = (bundle.getSerializable(BUNDLE_INVENTORY_DETAIL) as InventoryResult).copy()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bus, presenter and adapter are lateinit and injected here, so injection has to come
        // before attachView and before any other callback uses them.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_inventory_detail_v2, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // Sets presenter.canRead, which the add link checks before opening the search screen.
        presenter.isReadPermissionFlowGroup("Product")
        // The activity decides which of the two lambdas runs: the first hides the add link, the
        // second shows it.
        getParent().handlerMultiUIwh960({
            requireView().tvAddNew.visibility = View.GONE
        }, {
            requireView().tvAddNew.visibility = View.VISIBLE
        })

        // Status 1 shows both save and balance, and status 2 shows only save. Any other status
        // leaves both buttons as the layout defines them.
        when (inventoryResult.status) {
            1 -> {
                requireView().btnSave.visibility = View.VISIBLE
                requireView().btnBalance.visibility = View.VISIBLE
            }
            2 -> {
                requireView().btnSave.visibility = View.VISIBLE
                requireView().btnBalance.visibility = View.GONE
            }
            else -> {
            }
        }

        // An empty string means no adjustment date, so the activity gets null. The time picker
        // then falls back to the current time.
        getParent().adjustmentDate = if (inventoryResult.adjustmentDate != "")
            inventoryResult.adjustmentDate.convertTimeZoneToDateTime()
        else null

        // The callbacks, in order, handle a unit tap, a removal, an actual count change and a cost
        // change. Then come the activity's cost view and cost update flags. Each callback rebuilds
        // presenter.inventoryDetail by mapping every remaining row through convertToSearchProduct.
        requireView().recycleList.adapter = adapter.setListener(getParent(), { position, product ->
            baseActivity.hideSoftKeyboard()
            showDialogChooseUnit(product) {
                // The row returned by the unit dialog replaces the old one before the rebuild, so
                // the rebuilt detail carries the new unit.
                adapter.list[position] = it
                presenter.inventoryDetail = presenter.inventoryDetail.convertFromSearch(adapter.list.map { item ->
                    (item as InventoryDetailResult).convertToSearchProduct()
                })
                adapter.updateItem(position)
            }
        }, { position, product ->
            baseActivity.hideSoftKeyboard()
            adapter.removeItem(position)
            // On removal the rebuild also maps convertToSearchProduct(), so the remaining rows
            // keep their per-row values.
            presenter.inventoryDetail = presenter.inventoryDetail.convertFromSearch(adapter.list.map { item ->
                (item as InventoryDetailResult).convertToSearchProduct()
            })
            // The count shown is taken from the rebuilt detail, not from the adapter.
            updateCount(presenter.inventoryDetail.count)
            // Keeps the activity's record of chosen products in line with the list after a
            // removal.
            getParent().updateCurrentStateInListSearchProduct()
        }, { position, value, product ->
            (adapter.list[position] as InventoryDetailResult).actualCount = value
            presenter.inventoryDetail = presenter.inventoryDetail.convertFromSearch(adapter.list.map { item ->
                (item as InventoryDetailResult).convertToSearchProduct()
            })
        }, { position, value, product ->
            (adapter.list[position] as InventoryDetailResult).cost = value
            presenter.inventoryDetail = presenter.inventoryDetail.convertFromSearch(adapter.list.map { item ->
                (item as InventoryDetailResult).convertToSearchProduct()
            })
        },
                getParent().canViewCost,
                getParent().canUpdateCost
        )

        requireView().recycleList.initLinearLayoutManager(0, false)

        //create listener click
        requireView().tvAddNew.text = Html.fromHtml("<u>${getString(R.string.chon_hang_hoa)}</u>")
        requireView().tvAddNew.setOnClickListener {
            getParent().hideSoftKeyboard()
            if (presenter.canRead) {
                // Passes the current lines as products, so the search screen starts from what is
                // already on the sheet.
                getParent().goToSearchActivity(presenter.inventoryDetail.results.map { it.convertToSearchProduct() })
            } else {
                getParent().showToast(getString(R.string.thong_bao_khong_co_quyen_xem_hang_hoa), false, 4)
            }
        }

        // This guards against double taps. It is reset on the empty-list path and when the post
        // fails, and stays true after a successful post, so a second save cannot start while the
        // screen is closing.
        var isClick = false
        requireView().btnSave.setOnClickListener {
            if (!isClick) {
                isClick = true
                if (presenter.inventoryDetail.results.isEmpty()) {
                    getParent().showToast(R.string.vui_long_chon_hang_hoa_phieu_kiem_ke, false, 4)
                    isClick = false
                } else {
                    presenter.postOnServer(inventoryResult, onFail = { isClick = false }) {
                        // An id above 0 means the sheet already existed, so the toast reports an
                        // update. Otherwise it reports a new sheet.
                        getParent().showToast(if (inventoryResult.id > 0) {
                            R.string.cap_nhat_du_lieu_thanh_cong
                        } else {
                            R.string.them_moi_thanh_cong
                        }, false, 2)
                        getParent().onBackPressed()
                        // Posted after onBackPressed, carrying the edited copy with its latest
                        // description and status.
                        bus.post(BusEvent.ActionReloadInventory(inventoryResult))
                    }
                }
            }
        }

        requireView().btnBalance.setOnClickListener {
            showDialogBalance()
        }

        requireView().etDescription.setText(inventoryResult.description)
        requireView().etDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke is copied into inventoryResult, so a save always posts the text
                // as it currently stands.
                inventoryResult.description = s.toString()
            }
        })
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(false)
        // EventBus throws if the same subscriber registers twice, and this method can run again
        // for the same instance.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }

        // Lines are fetched only for a sheet that exists on the server, and only on first
        // creation, not after a state restore.
        if (inventoryResult.id > 0 && savedInstanceState == null) {
            presenter.loadInventoryDetail(inventoryResult)
        }
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    /**
     * Replaces the rows rather than appending, so repeated loads do not duplicate lines.
     */
    override fun showInventoryDetail(list: List<InventoryDetailResult>) {
        adapter.clearAll()
        adapter.loadMoreItem(list)
    }

    override fun updateCount(count: Int) {
        requireView().tvCount?.let {
            // Counts below 10 get a leading 0, so 7 shows as "07" and 12 as "12", followed by the
            // item label.
            it.text = "${if (count < 10) "0" else ""}${numberFormat(count)} ${resources.getString(vn.lordarel.cashiers.R.string.hang_hoa)}"
        }
    }

    override fun reloadInventoryDetail(inventoryDetail: InventoryDetail) {
        adapter.clearAll()
        // Assigns the detail's rows directly, so the adapter holds the same rows the presenter
        // rebuilt from.
        adapter.list = inventoryDetail.results.toMutableList()
        updateUiByResult(inventoryDetail.results.isEmpty())
        updateCount(inventoryDetail.count)
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    /**
     * True shows the empty-state image and false hides it. The safe call skips this when the
     * layout lacks that view.
     */
    override fun updateUiByResult(isNotResult: Boolean) {
        requireView().imageDataNotResult?.let {
            it.visibility = if (isNotResult) View.VISIBLE else View.GONE
        }
    }

    override fun getParent(): InventoryEditActivity {
        return baseActivity as InventoryEditActivity
    }

    private fun showDialogChooseUnit(detail: InventoryDetailResult, action: ((InventoryDetailResult) -> Unit)) {
        // Blank units are dropped. The dialog opens only when both unit and largeUnit are
        // non-empty; otherwise a tap does nothing.
        val listUnit = listOf(detail.product.unit, detail.product.largeUnit).filter { it != "" }
        if (listUnit.size > 1) {
            MaterialDialog(getParent() as Context).customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true).cornerRadius(16f).apply {
                findViewById<TextView>(R.id.tvTitle).text = getString(R.string.don_vi_tinh)
                findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dismiss() }
                val radioGroup = view.findViewById<RadioGroup>(vn.lordarel.cashierspos365.R.id.radioGroup)
                radioGroup.removeAllViews()
                listUnit.forEachIndexed { index, s ->
                    val radioChannelButton = LayoutInflater.from(getParent() as Context).inflate(R.layout.radio_button_channel, view as ViewGroup, false) as RadioButton
                    // The radio id is the list index, so 0 is the base unit and 1 is the large
                    // unit. The check below and the listener rely on this.
                    radioChannelButton.id = index
                    radioChannelButton.text = s
                    radioGroup.addView(radioChannelButton)
                    val params = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                    )
                    // 5dp converted to pixels, for example 10px at a density of 2.0.
                    val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                    params.bottomMargin = margin
                    radioChannelButton.layoutParams = params
                }
                // The current unit is checked before the listener is set, so this initial
                // selection does not fire the callback.
                radioGroup.check(if (detail.isLargeUnit) 1 else 0)
                radioGroup.setOnCheckedChangeListener { _, checkedId ->
                    detail.isLargeUnit = checkedId != 0
                    detail.product.isLargeUnit = checkedId != 0
                    detail.updateWhenProductChange()
                    // Hands the changed row back to the caller, which stores it in the adapter
                    // list and rebuilds the detail.
                    action.invoke(detail)
                    dismiss()
                }
                getParent().setMaterialDialog(this)
                show()
            }
        }
    }

    /**
     * Holds the time button of the most recently opened balance dialog.
     */
    lateinit var btnAdjustmentTime: Button

    @SuppressLint("SetTextI18n")
    private fun showDialogBalance() {
        MaterialDialog(getParent() as Context).customView(R.layout.popup_balance_inventory, noVerticalPadding = true).cornerRadius(16f).apply {
            findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dismiss() }
            var date = ""
            if (inventoryResult.adjustmentDate != "") {
                // Prefills both buttons from the stored adjustment date, so Apply can keep the
                // stored value unchanged.
                findViewById<Button>(R.id.btnAdjustmentDate).text = convertTimeZoneToDateString(inventoryResult.adjustmentDate)
                findViewById<Button>(R.id.btnAdjustmentTime).text = convertTimeZoneToHourString(inventoryResult.adjustmentDate)
                date = SimpleDateFormat("yyyy-MM-dd").format(inventoryResult.adjustmentDate.convertTimeZoneToDateTime())
            }
            findViewById<Button>(R.id.btnAdjustmentDate).setOnClickListener {
                getParent().showDialogDateV2 {
                    findViewById<Button>(R.id.btnAdjustmentDate).text = convertToStringDateFormat(it)
                    date = SimpleDateFormat("yyyy-MM-dd").format(it)
                }
            }
            btnAdjustmentTime = findViewById(R.id.btnAdjustmentTime)
            findViewById<Button>(R.id.btnAdjustmentTime).setOnClickListener {
                // The picker starts at the activity's adjustment date, or at the current time when
                // that is null.
                getParent().showDialogTime(getParent().adjustmentDate ?: Date())
            }
            view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply).setOnClickListener {
                // Balancing needs at least one line; otherwise a toast is shown and the dialog
                // stays open.
                if (presenter.inventoryDetail.results.isNotEmpty()) {
                    val d = findViewById<Button>(R.id.btnAdjustmentDate).text.toString()
                    val t = findViewById<Button>(R.id.btnAdjustmentTime).text.toString()
                    // Date and time must both be filled or both be empty; a half-filled pair is
                    // refused.
                    if ((d.isEmpty() && t.isNotEmpty()) || (d.isNotEmpty() && t.isEmpty())) {
                        getParent().showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                    } else {
                        // Status 1 moves to 2, and other statuses stay as they are. A sheet
                        // reopened with status 2 hides the balance button.
                        if (inventoryResult.status == 1) {
                            inventoryResult.status = 2
                        }
                        // With both fields empty the adjustment date is the current time.
                        // Otherwise the date and time texts are joined with a space and converted.
                        val adjustmentDate = if (d.isEmpty() && t.isEmpty()) convertToTimeZone(Date()) else convertDateTimeToString2("$d $t")
                        inventoryResult.adjustmentDate = adjustmentDate
                        // No onFail is passed here, so a failed post leaves the sheet's new status
                        // and date only on the local copy.
                        presenter.postOnServer(inventoryResult) {
                            getParent().showToast(R.string.cap_nhat_du_lieu_thanh_cong, false, 2)
                            getParent().onBackPressed()
                            bus.post(BusEvent.ActionReloadInventory(inventoryResult))
                        }
                        // The dialog closes as soon as the post starts, without waiting for its
                        // result.
                        dismiss()
                    }

                } else {
                    getParent().showToast(R.string.vui_long_chon_hang_hoa_phieu_kiem_ke, true, 4)
                }
            }
            getParent().setMaterialDialog(this)
            show()
        }

    }

    override fun onDestroy() {
        // Detaching and unregistering first stops the presenter and bus events from calling into a
        // destroyed view.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    fun getCurrentMapProduct(): HashMap<Int, Product> {
        // Keyed by safeId; if two lines share a safeId, associateBy keeps the later one. The cast
        // works because associateBy returns a LinkedHashMap.
        return presenter.inventoryDetail.results.map { it.convertToSearchProduct() }
                .associateBy { it.safeId } as HashMap<Int, Product>
    }

    fun getCurrentJsonContent(): JsonContent {
        return JsonContent()
    }

    /**
     * MAIN delivery lets the handler start presenter work that updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProductAfterSearch(event: BusEvent.SendDataAfterSearchComplete) {
        presenter.getOnHand(event.products)
    }

    companion object {
        /**
         * Key under which createVariableStart expects the serialized InventoryResult.
         */
        const val BUNDLE_INVENTORY_DETAIL = "bundle_inventory_detail"
    }
}
