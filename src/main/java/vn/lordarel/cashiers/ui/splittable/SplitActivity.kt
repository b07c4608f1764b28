/*
 * Hosts the split-table screen: it reads the current table id, table type and ordered products
 * from the launching intent, shows a detail fragment and a table-choosing fragment, and passes a
 * chosen target table to SplitPresenter. A target comes either as a BusEvent.SplitTable posted on
 * the EventBus or from the position dialog, and both paths go through onRoomChooseCompleted. The
 * presenter calls back through SplitContract.View to toggle loading, show result toasts, navigate
 * back or send a ServerEvents message. Injection must happen before the presenter is attached, and
 * the bus registration is undone in onDestroy.
 */
package vn.lordarel.cashiers.ui.splittable

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.radioGroup.FlexBoxRadioGroup
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment
import vn.lordarel.cashiers.ui.splittable.fragment.SplitDetailFragment

class SplitActivity : BaseActivity(), SplitContract.View {
    companion object {
        const val BUNDLE_ORDER_DETAIL = "bundle_order_detail"
        const val BUNDLE_TABLE_ID = "bundle_table_id"
        const val BUNDLE_TABLE_TYPE = "bundle_table_type"
        /**
         * Sentinels meaning no target table has been chosen; onRoomChooseCompleted ignores an
         * event that carries either of them.
         */
        const val VALUE_CHANGE_DEFAULT_TABLE_ID = -1
        const val VALUE_CHANGE_DEFAULT_TABLE_TYPE = ""
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: SplitPresenter
    /**
     * Source table of the split, set from the intent on start and from the saved bundle on
     * recreation, and stored again in onSaveInstanceState.
     */
    private var mTableIdCurrent = 0
    private var mTableTypeCurrent : String = Detail.A.title
    /**
     * Last target received in onRoomChooseCompleted, overwritten by every event and not kept
     * across recreation.
     */
    private var mTableIdNew = VALUE_CHANGE_DEFAULT_TABLE_ID
    private var mTableTypeNew : String = VALUE_CHANGE_DEFAULT_TABLE_TYPE


    /**
     * Stays empty when the intent carries no product list, and is copied into an ArrayList
     * whenever it is handed to SplitDetailFragment.
     */
    private var currentOrderDetail : MutableList<Product> = mutableListOf()


    override fun createLayout() {
        // Injection must run first because presenter is a lateinit field, and calling attachView
        // on it before then would throw.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_split_table)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

        mTableIdCurrent = intent.getIntExtra(BUNDLE_TABLE_ID,0)
        mTableTypeCurrent = intent.getStringExtra(BUNDLE_TABLE_TYPE)?:""
        // A missing or non-list extra makes the cast throw, and the catch leaves the list at its
        // prior value instead of failing the start.
        try {
            currentOrderDetail = intent.getSerializableExtra(BUNDLE_ORDER_DETAIL) as MutableList<Product>
        } catch (e: Exception) {
        }

        // Fragments are added only on a fresh start, so a recreated activity does not add a second
        // copy; the table-choosing fragment is added only in the first branch of
        // handlerMultiUIwh960.
        if (savedInstanceState == null) {
            goSplitDetailFragment()
            handlerMultiUIwh960({ goRoomGroupFragment() }, {})
        }


    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        mTableIdCurrent = savedInstanceState.getInt(BUNDLE_TABLE_ID)
        mTableTypeCurrent = savedInstanceState.getString(BUNDLE_TABLE_TYPE) ?: ""
        // The product list is read again from the launching intent, since onSaveInstanceState
        // stores only the table id and type.
        try {
            currentOrderDetail = intent.getSerializableExtra(BUNDLE_ORDER_DETAIL) as MutableList<Product>
        } catch (e: Exception) {
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar(true)
    }

    override fun createVariableNormal() {
        // The check stops a repeated call from registering twice, which EventBus rejects with an
        // exception.
        if (!bus.isRegistered(this)) bus.register(this)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)

        }
    }

    override fun displayLoading(isShow: Boolean) {
        findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Both branches build the same bundle; the first shows SplitDetailFragment with
     * displayFragment, the second with displayMultiFragment and an empty string as its third
     * argument.
     */
    override fun goSplitDetailFragment() {
        handlerMultiUIwh960({
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_ORDER_DETAIL, ArrayList(currentOrderDetail))
            bundle.putInt(BUNDLE_TABLE_ID, mTableIdCurrent)
            bundle.putString(BUNDLE_TABLE_TYPE, mTableTypeCurrent)

            displayFragment(R.id.layoutFragmentOverAll, SplitDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            val bundle = Bundle()
            bundle.putSerializable(BUNDLE_ORDER_DETAIL, ArrayList(currentOrderDetail))
            bundle.putInt(BUNDLE_TABLE_ID, mTableIdCurrent)
            bundle.putString(BUNDLE_TABLE_TYPE, mTableTypeCurrent)

            displayMultiFragment(R.id.layoutFragmentOverAll, SplitDetailFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    /**
     * The first branch shows OrderFragment in layoutFragmentChoose, and the second shows it in
     * layoutFragmentOverAll with SplitDetailFragment's name passed alongside.
     */
    override fun goRoomGroupFragment() {
        handlerMultiUIwh960({
            val bundle = Bundle()
            bundle.putString("bundle_name_class_call_fragment", SplitActivity::class.java.canonicalName!!)

            displayFragment(R.id.layoutFragmentChoose, OrderFragment::class.java.canonicalName!!, bundle)
        }, {
            val bundle = Bundle()
            bundle.putString("bundle_name_class_call_fragment", SplitActivity::class.java.canonicalName!!)

            displayMultiFragment(R.id.layoutFragmentOverAll, OrderFragment::class.java.canonicalName!!, SplitDetailFragment::class.java.canonicalName!!, bundle)
        })
    }


    /**
     * Always steps back once, and in the second branch of handlerMultiUIwh960 it steps back a
     * second time.
     */
    override fun goParent(isTwice: Boolean) {
        onBackPressed()
        handlerMultiUIwh960({}, {
            onBackPressed()
        })
    }

    @Subscribe
    fun onRoomChooseCompleted(event: BusEvent.SplitTable) {
        mTableIdNew = event.tableId
        mTableTypeNew = event.tableType
        val tableTypeNew = mTableTypeNew
        // Example with current table 5, type A: the event (5, B) differs in type and goes to the
        // presenter, (7, A) differs in id and goes too, (5, A) only shows a toast, and (-1, B) or
        // (7, "") does nothing.
        if (mTableIdNew != VALUE_CHANGE_DEFAULT_TABLE_ID && tableTypeNew != VALUE_CHANGE_DEFAULT_TABLE_TYPE) {
            if (mTableIdNew != mTableIdCurrent) {
                presenter.handlerDataOffline(mTableIdCurrent, mTableTypeCurrent,mTableIdNew, mTableTypeNew)
            } else {
                if (mTableTypeNew != mTableTypeCurrent) {
                    presenter.handlerDataOffline(mTableIdCurrent, mTableTypeCurrent,mTableIdNew, mTableTypeNew)
                } else {
                    showToast(R.string.thong_bao_dung_vi_tri_khong_co_thay_doi)
                }

            }

        }
    }

    override fun selectPosition(currentPosition: String) {
        // The dialog is also stored in materialDialog, and the show call at the end goes through
        // that field.
        val dialog = MaterialDialog(this)
                .customView(R.layout.partial_popup_position, scrollable = false, horizontalPadding = false, noVerticalPadding = true, dialogWrapContent = false)
                .cornerRadius(16F)
        materialDialog = dialog
        val btnCloseDialog = dialog.view.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btnCloseDialog)
        val btnApply = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply)
        val radioGroup = dialog.view.findViewById<FlexBoxRadioGroup>(vn.lordarel.cashierspos365.R.id.radioGroup)
        // Pre-selects the radio button that matches the current position; any other value leaves
        // nothing checked.
        when (currentPosition) {
            "A" -> radioGroup.check(vn.lordarel.cashierspos365.R.id.rbA)
            "B" -> radioGroup.check(vn.lordarel.cashierspos365.R.id.rbB)
            "C" -> radioGroup.check(vn.lordarel.cashierspos365.R.id.rbC)
            "D" -> radioGroup.check(vn.lordarel.cashierspos365.R.id.rbD)
        }
        btnCloseDialog.setOnClickListener { dismissDialog() }

        btnApply.setOnClickListener {
            // With nothing checked the current position is kept, so onRoomChooseCompleted then
            // shows the no-change toast.
            val position = when (radioGroup.checkedRadioButtonId) {
                vn.lordarel.cashierspos365.R.id.rbA -> "A"
                vn.lordarel.cashierspos365.R.id.rbB -> "B"
                vn.lordarel.cashierspos365.R.id.rbC -> "C"
                vn.lordarel.cashierspos365.R.id.rbD -> "D"
                else -> {
                    currentPosition
                }
            }
            // Called directly rather than posted on the bus, and always with the current table id,
            // so only a different type can produce a change.
            onRoomChooseCompleted(BusEvent.SplitTable(mTableIdCurrent, position))
            dismissDialog()
        }
        materialDialog?.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(BUNDLE_TABLE_ID, mTableIdCurrent)
        outState.putString(BUNDLE_TABLE_TYPE, mTableTypeCurrent)
    }

    override fun sendMessageNow(serverEvents: ServerEvents) {
        // Nothing is sent when checkServiceInit returns false, and a copy of the event is sent
        // rather than the caller's instance.
        if (checkServiceInit())
            cashiersService.sendMessage(serverEvents.copy(), true)
    }

    override fun showMessageSuccessful() {
        showToast(R.string.tach_ban_thanh_cong, true, 2)
    }

    override fun showMessageError() {
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu)
    }

    override fun showMessageNullProduct() {
        showToast(R.string.chua_chon_mon_an_de_tach)
    }

    override fun onDestroy() {
        // Undoes the attachView from createLayout and the register from createVariableNormal
        // before the activity is torn down.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }
}
