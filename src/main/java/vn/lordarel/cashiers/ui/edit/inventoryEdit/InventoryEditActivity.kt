/*
 * The activity owns the presenter and the event bus and mostly forwards work. The presenter holds
 * the count header, its lines, the picked product quantities, the date being edited and whether
 * the count was saved. The activity answers by placing fragments, opening unit and date dialogs,
 * and posting bus events. On first creation the intent's count and lines go to the presenter. When
 * the user leaves, a saved count is returned to the caller as the activity result.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditChoose.InventoryEditCFragment
import vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll.InventoryEditOFragment
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.inventory.InventoryActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime

/**
 * Creates or edits one inventory count (the older screen): the count's lines are
 * InventoryEditOFragment; products are picked on the category pages of InventoryEditCFragment
 * (beside the lines on wide screens, over them otherwise), by group or by barcode.
 */
class InventoryEditActivity : BaseActivity(), InventoryEditContract.View {

    @Inject
    lateinit var presenter: InventoryEditPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * Injection must run before attachView, since presenter is a lateinit field that throws until
     * it is set.
     */
    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_kiem_ke))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Only on a fresh start: after a restore, neither the intent data nor the picker fragment
        // is set up again here.
        if (savedInstanceState == null) {
            // With no extras, both lookups below yield null and fall back to a blank
            // InventoryResult and an empty list.
            val extras = intent.extras ?: Bundle()
            // The element type of the stored list cannot be checked at runtime, hence the
            // suppression; only the null case is handled, by the empty default.
            @Suppress("UNCHECKED_CAST")
            presenter.setListInventoryDetail(
                extras.getSerializable(InventoryEditOFragment.BUNDLE_INVENTORY_RESULT) as InventoryResult? ?: InventoryResult(),
                extras.getSerializable(InventoryEditOFragment.BUNDLE_INVENTORY_DETAIL_RESULT) as List<InventoryDetailResult>? ?: listOf())
            // Only handlerMultiUIwh960's first branch places the picker at start; in the other
            // case nothing is placed until insertInventoryEditDetailFragment is called.
            handlerMultiUIwh960({ insertInventoryEditDetailFragment() }, {})
        }
    }

    override fun createVariableNormal() {}

    override fun goInventoryEditOverAllFragment(inventoryResult: InventoryResult, listInventoryDetail: List<InventoryDetailResult>) {
        val bundle = Bundle()
        bundle.putSerializable(InventoryEditOFragment.BUNDLE_INVENTORY_RESULT, inventoryResult)
        // The lines are copied into an ArrayList because putSerializable needs a Serializable
        // value, and the List interface is not one.
        bundle.putSerializable(InventoryEditOFragment.BUNDLE_INVENTORY_DETAIL_RESULT, ArrayList(listInventoryDetail))
        displayFragment(R.id.layoutFragmentOverAll, InventoryEditOFragment::class.java.canonicalName!!, bundle)
    }

    override fun insertInventoryEditDetailFragment() {
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail, InventoryEditCFragment::class.java.canonicalName!!, Bundle())
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, InventoryEditCFragment::class.java.canonicalName!!,
                InventoryEditOFragment::class.java.canonicalName!!, Bundle())
        })
    }

    /** The category pages mark the product as chosen. */
    override fun selectedItem(productId: Int) {
        bus.post(BusEvent.SelectOrUnselectInventoryProduct(productId, true))
    }

    override fun unSelectedItem(productId: Int) {
        bus.post(BusEvent.SelectOrUnselectInventoryProduct(productId, false))
    }

    override fun gotoGroupBookActivity() {
        goToActivity(this, Intent(this, GroupBookActivity::class.java), false)
    }

    override fun searchBarcode(barcode: String) {
        presenter.searchProductFollow(barcode)
    }

    /** A scanned product joins the count as a pick on a category page does. */
    override fun addProductFromBarcode(product: Product) {
        // The scanned quantity is stored under safeId before the event is posted, so the map
        // already holds the product when the event goes out; an id already present is overwritten.
        presenter.listProductID[product.safeId] = product.quantity
        bus.post(BusEvent.ChooseInventoryProduct(product))
    }

    /** The line's unit: the product's unit or its large unit. */
    override fun showChooseUnit(position: Int, inventoryDetailResult: InventoryDetailResult, doSomething: (inventoryDetailResult: InventoryDetailResult) -> Unit) {
        val units = listOf(inventoryDetailResult.product.unit, inventoryDetailResult.product.largeUnit)
        // Index 0 is the small unit and 1 the large one. If either unit is null or empty, no
        // dialog opens and doSomething is not called.
        if (units.any { it.isNullOrEmpty() }) return
        dismissDialog()
        materialDialog = MaterialDialog(this).apply {
            title(R.string.don_vi_tinh)
            // The current unit is preselected: isLargeUnit true gives 1. Picking 1 sets
            // isLargeUnit and picking 0 clears it; either way the line is passed to doSomething.
            listItemsSingleChoice(items = units.map { it.toString() }, initialSelection = if (inventoryDetailResult.isLargeUnit) 1 else 0) { _, index, _ ->
                inventoryDetailResult.isLargeUnit = index == 1
                doSomething(inventoryDetailResult)
            }
        }.also { it.show() }
    }

    override fun setDate(adjustmentDate: String) {
        // The first match wins. An edited date is used when timeDateModifier's year is not zero;
        // otherwise a non-blank adjustmentDate is parsed. A blank adjustmentDate with no edit
        // gives null, and the dialogs open at the current time.
        val date = if (presenter.timeDateModifier.year != 0) presenter.timeDateModifier.date
            else if (adjustmentDate.isBlank()) null else adjustmentDate.convertTimeZoneToDateTime()
        if (date == null) {
            showDialogTimeNow()
            showDialogDateNow()
        } else {
            showDialogTime(date)
            showDialogDate(date)
        }
    }

    /**
     * monthOfYear is stored as the picker passes it, which this picker library counts from zero.
     * The time fields are untouched.
     */
    override fun setDateSetResultListener(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        presenter.timeDateModifier.run {
            this.year = year
            this.month = monthOfYear
            this.day = dayOfMonth
        }
    }

    /**
     * Only the time fields change, so date and time can be picked in either order without
     * overwriting each other.
     */
    override fun setTimeSetResultListener(view: TimePickerDialog, hourOfDay: Int, minute: Int, second: Int) {
        presenter.timeDateModifier.run {
            this.hours = hourOfDay
            this.minutes = minute
            this.seconds = second
        }
    }

    override fun showProcessDialog(isShow: Boolean) {
        if (isShow) {
            showDialogProgressCircle(resources.getString(R.string.trang_thai_dang_xu_ly), resources.getString(R.string.vui_long_doi_ffEl))
        } else {
            dismissDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home takes the same path as the back key, so the result below is set either way. The
        // method returns false even after handling home.
        if (item.itemId == android.R.id.home) onBackPressed()
        return false
    }

    /** Once the count is saved, the list screen is told to load it again. */
    override fun onBackPressed() {
        // setResult must run before super.onBackPressed finishes the activity. When isUpdate is
        // false nothing is set, and the caller receives the default canceled result.
        if (presenter.isUpdate) setResult(Activity.RESULT_OK, Intent().putExtra(InventoryActivity.BUNDLE_INVENTORY_RESULT, presenter.inventoryResult))
        super.onBackPressed()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
