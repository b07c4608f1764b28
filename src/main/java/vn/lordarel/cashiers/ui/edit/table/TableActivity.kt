/*
 * Hosts the room-editing screens: a list fragment and a detail fragment, placed side by side or in
 * one container depending on which callback handlerMultiUIwh960 runs. Injection must happen before
 * the presenter is attached in createLayout, and the presenter is detached in onDestroy. An
 * EventBus ListenerEditTable event carrying ACTION_ADD opens an empty detail fragment. The group
 * and product pickers build one radio button per item, using the item's id as the view id, so the
 * checked id leads back to the item handed to the caller's callback. The remaining view methods
 * turn presenter outcomes into toasts and dialogs.
 */
package vn.lordarel.cashiers.ui.edit.table

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.SoftInputAssist
import vn.lordarel.cashiers.ui.edit.table.detail.TableDetailFragment
import vn.lordarel.cashiers.ui.edit.table.overall.TableOverallFragment

class TableActivity : BaseActivity(), TableContract.View {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: TablePresenter

    override fun createLayout() {
        // Injection has to run first: bus and presenter are lateinit, so attachView on an
        // uninjected presenter would throw UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // On a restore, the FragmentManager recreates the fragments that were already shown, so
        // adding the list fragment again would stack a duplicate.
        if (savedInstanceState == null) {
            goTableOverAllFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Room")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_phong_ban))
    }

    override fun createVariableNormal() {
        // EventBus throws if the same subscriber registers twice, so the guard keeps a repeated
        // call harmless.
        if (!bus.isRegistered(this)) bus.register(this)
    }

    /**
     * Built on first access in onResume, and only listens between onResume and onPause.
     */
    private val softInputAssist: SoftInputAssist by lazy {
        SoftInputAssist(this)
    }

    override fun onResume() {
        super.onResume()
        softInputAssist.addListener()
    }

    override fun onPause() {
        super.onPause()
        softInputAssist.removeListener()
    }


    override fun onDestroy() {
        // The presenter is detached before the bus is unregistered and before super.onDestroy, so
        // neither path reaches a destroyed view.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoSomething(event: BusEvent.EditTableAction) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListnerActionEdit(event: BusEvent.ListenerEditTable) {
        // Only ACTION_ADD is acted on; any other type is ignored here.
        val action = event.type
        when (action) {
            ACTION_ADD ->
                insertTableDetailFragment()
        }
    }


    override fun goTableOverAllFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960(
            callbackSuccess = { displayFragment(R.id.layoutFragmentOverAll, TableOverallFragment::class.java.canonicalName!!, bundle) },
            callbackFail = {
                displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    TableOverallFragment::class.java.canonicalName!!,
                    "", bundle
                )
            }
        )
    }

    override fun updateTableDetailFragment(position: Int, room: Room) {
        val bundle = Bundle()
        // The detail fragment reads the position and room from these keys; putSerializable
        // requires Room to be Serializable.
        bundle.putInt("bundle_position_item_room", position)
        bundle.putSerializable("bundle_room_object", room)
        handlerMultiUIwh960(
            callbackSuccess = { displayFragment(R.id.layoutFragmentDetail, TableDetailFragment::class.java.canonicalName!!, bundle) },
            callbackFail = {
                displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    TableDetailFragment::class.java.canonicalName!!,
                    TableOverallFragment::class.java.canonicalName!!,
                    bundle
                )
            }
        )
    }

    override fun insertTableDetailFragment() {
        // The bundle carries no position or room, which sets this apart from
        // updateTableDetailFragment when opening the same detail fragment.
        val bundle = Bundle()
        handlerMultiUIwh960(
            callbackSuccess = { displayFragment(R.id.layoutFragmentDetail, TableDetailFragment::class.java.canonicalName!!, bundle) },
            callbackFail = {
                displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    TableDetailFragment::class.java.canonicalName!!,
                    TableOverallFragment::class.java.canonicalName!!,
                    bundle
                )
            }
        )
    }

    override fun showDialogChooseGroupName(room: Room, roomGroups: List<RoomGroup>, actionChoose: (it: RoomGroup) -> Unit) {
        // Any open dialog is closed first, and with no groups the method returns without showing a
        // picker.
        this.dismissDialog()
        if (roomGroups.isNullOrEmpty()) {
            return
        }
        val context = this
        MaterialDialog(context).customView(
            R.layout.popup_choose_one_touch,
            scrollable = true,
            noVerticalPadding = true
        ).cornerRadius(
            literalDp = 16F
        ).show {

            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.chon_nhom)
            findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
                this.dismiss()
            }
            findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
            roomGroups.forEach {
                // Inflating against the dialog's view while passing false for attachToRoot only
                // resolves the layout against that parent; the button is added to the group by
                // hand below.
                val radioButton = LayoutInflater.from(context).inflate(
                    R.layout.radio_button_channel, view as ViewGroup, false
                ) as RadioButton
                radioButton.text = it.name
                // Giving the button the group's id lets the checked-change listener map checkedId
                // back to a RoomGroup.
                radioButton.id = it.id
                findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)

                val params = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Converts 5 dp into whole pixels: at density 2.0 the margin is 10 px, and at 1.5
                // it is 7.5, which toInt truncates to 7.
                params.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5F,
                    resources.displayMetrics
                ).toInt()
                radioButton.layoutParams = params
            }

            this.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
                val choose = roomGroups.firstOrNull { it.id == checkedId } ?: roomGroups.first()
                actionChoose(choose)
                this.dismiss()
            }

            // Because the listener is already attached, this call can fire it; a null roomGroupId
            // becomes 0.
            this.findViewById<RadioGroup>(R.id.radioGroup).check(room.roomGroupId ?: 0)
            setMaterialDialog(this)
        }
    }

    override fun showDialogChooseProductTime(room: Room, products: List<Product>, actionChoose: (it: Product) -> Unit) {
        this.dismissDialog()
        if (products.isNullOrEmpty()) {
            return
        }

        val context = this
        MaterialDialog(context).customView(
            R.layout.popup_choose_one_touch,
            scrollable = true,
            noVerticalPadding = true
        ).cornerRadius(
            literalDp = 16F
        ).show {

            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.dich_vu_tinh_gio)
            findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
                this.dismiss()
            }
            findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
            products.forEach {
                val radioButton = LayoutInflater.from(context).inflate(
                    R.layout.radio_button_channel, view as ViewGroup, false
                ) as RadioButton
                radioButton.text = it.name
                // A product with a null id gets the view id 0.
                radioButton.id = it.id ?: 0
                findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)

                val params = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5F,
                    resources.displayMetrics
                ).toInt()
                radioButton.layoutParams = params
            }

            // The room's product is preselected before the listener is attached, so only a
            // user's choice invokes actionChoose.
            this.findViewById<RadioGroup>(R.id.radioGroup).check(room.productId ?: 0)

            this.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
                val choose = products.first { it.id == checkedId }
                actionChoose(choose)
                this.dismiss()
            }
            setMaterialDialog(this)
        }
    }

    override fun showDialogInputGroupName(actionAdd: (it: RoomGroup) -> Unit) {
        this.dismissDialog()
    }

    override fun showDialogProgress(isShow: Boolean) {
        if (isShow)
            // Shows the progress circle with a title and a message; passing false closes it
            // through dismissDialog instead.
            showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        else
            dismissDialog()
    }

    override fun showMessageHandlerDataError() {
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
    }

    override fun showDialogConfirmDelete(doAction: () -> Unit) {
        // doAction runs only when the positive button is pressed; the negative button and
        // cancelling leave it uncalled.
        showDialogBasic(
            title = R.string.nhac_nho, message = R.string.thong_bao_xoa_phong_ban,
            isCancelAble = true, positiveRes = R.string.co, positiveAction = {
                doAction()
            }, negativeRes = R.string.khong
        )
    }

    override fun showMessageHandlerDeleteDataError(roomName: String) {
        // The room name is placed into the resource string's format placeholder before the toast
        // is shown.
        val message = getString(R.string.dang_dung_khong_the_xoa).format(roomName)
        showToast(message, false, 1)
    }

    override fun showMessageInputTableName() {
        showToast(R.string.thong_bao_nhap_du_thong_tin, false, 4)
    }

    override fun showUpdateDataAddGroupRoom(isSuccess: Boolean, isTooFast: Boolean) {
        // Success takes precedence; isTooFast is checked only on failure and leads to the
        // connection message rather than the generic error.
        if (isSuccess) {
            showToast(getString(R.string.them_moi_thanh_cong), false, 2)
        } else if (isTooFast)
            showMessageCheckInternet()
        else
            showToast(getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
    }

    override fun showMessagePayResultHttp400(errorString: String, fromServer: Boolean) {
        // Non-empty server text is shown trimmed; otherwise errorString is formatted into the
        // generic error string, so an empty or local error still yields a message.
        if (fromServer && errorString.isNotEmpty()) {
            val message = errorString.trim()
            showToast(message, false, 4)
        } else {
            val message = getString(R.string.thong_bao_loi_xu_ly_du_lieu).format(errorString)
            showToast(message, false, 4)
        }
    }

    companion object {

        /**
         * Matched against ListenerEditTable.type in onListnerActionEdit to open the detail
         * fragment for a new table.
         */
        const val ACTION_ADD = 205

        const val ACTION_UPDATE = 206

        const val ACTION_DELETE = 207
    }
}
