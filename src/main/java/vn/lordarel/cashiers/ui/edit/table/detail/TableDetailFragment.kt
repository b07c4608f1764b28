/*
 * Edits one room record: the Room passed in the arguments is copied into mRoomObject, the form
 * fields and pickers write into it as the user changes them, and the presenter adds, updates or
 * deletes it. The order of calls is: createVariableStart reads the bundle, setLayout injects
 * dependencies and attaches the presenter, createVariableView wires the listeners, and
 * createVariableNormal fills the fields once the presenter has loaded the groups. mRoomObject is
 * the state shared by every listener and is what gets sent on save. After a successful change,
 * UpdateStateRoom is posted on the bus, and one branch of parent.handlerMultiUIwh960 clears the
 * form while the other goes back.
 */
package vn.lordarel.cashiers.ui.edit.table.detail

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_table_detail.*

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.TablePresenter

/**
 * Acts as the contract's view: the presenter reports progress, errors and completion through the
 * overrides below, and each one forwards to the hosting TableActivity.
 */
class TableDetailFragment : BaseFragment(), TableDetailContract.View {

    companion object {
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
        const val BUNDLE_POSITION_ITEM_ROOM = "bundle_position_item_room"
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: TableDetailPresenter

    /**
     * An id above 0 means an existing room (update mode); otherwise the form creates a new one.
     * handlerDoneAction replaces this object with a fresh Room in one layout branch.
     */
    var mRoomObject: Room = Room()

    private var mPosition = -1

    override fun createVariableStart(bundle: Bundle) {
        bundle.getSerializable(BUNDLE_ROOM_OBJECT)?.let {
            // Edits go to the result of copy(), not to the deserialized instance in the arguments.
            mRoomObject = (it as Room).copy()
        }
        // getInt returns 0 when the key is absent, so the -1 default only lasts until this runs.
        bundle.getInt(BUNDLE_POSITION_ITEM_ROOM).let {
            mPosition = it
        }

    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first because presenter is a lateinit field; attaching before the
        // layout is returned lets later presenter callbacks reach this view.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_table_detail, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {

        displayUITypeAction()
        // title with a red required mark
        var textInput = getText(R.string.ten_phong_ban).toString() + "*"
        // The span covers only the last character, the appended "*". For example, a 10-character
        // string gets red on index 9 up to 10.
        val textSpannable = SpannableString(textInput)
        textSpannable.setSpan(
            ForegroundColorSpan(Color.RED),
            textInput.length - 1, // start  <- variable which will start highlight
            textInput.length, // end  <- variable which will end highlight
            0
        )
        tvTitleTableName.text = textSpannable
        etTableName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke writes the name back, so mRoomObject always matches the field
                // without being read again on save.
                mRoomObject.name = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {}
        })

        actChooseGroup.setOnClickListener {
            // A picked entry with id 0 or below is treated as "no group", and it clears both the
            // id and the name.
            parent.showDialogChooseGroupName(mRoomObject, presenter.listRoomGroups) { roomGroup ->
                if (roomGroup.id > 0) {
                    mRoomObject.roomGroupId = roomGroup.id
                    mRoomObject.roomGroupName = roomGroup.name
                    actChooseGroup.text = roomGroup.name
                } else {
                    mRoomObject.roomGroupId = null
                    mRoomObject.roomGroupName = null
                    actChooseGroup.text = ""
                }
            }
        }

        actProductTime.setOnClickListener {
            parent.showDialogChooseProductTime(mRoomObject, presenter.listProduct) { product ->
                if (product.safeId > 0) {
                    mRoomObject.productId = product.id
                    mRoomObject.productName = product.name
                    actProductTime.text = product.name
                } else {
                    mRoomObject.productId = null
                    mRoomObject.productName = null
                    actProductTime.text = ""
                }
            }
        }

        etDisplayOrder.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var order: Int = 0
                if (s.isEmpty().not()) {
                    try {
                        // Empty text, or text that is not a valid Int (such as "12a" or a number
                        // past Int range), leaves order at 0.
                        order = s.toString().toInt()
                    } catch (e: NumberFormatException) {

                    }

                }
                // The position therefore becomes 0 whenever the field is cleared.
                mRoomObject.position = order
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        etNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mRoomObject.description = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Assigning rather than or-ing sets underline as the only paint flag on this text.
        tvAddNewGroup.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tvAddNewGroup.setOnClickListener {

            // A newly created group is selected right away and appended to the presenter's list,
            // so later pickers offer it.
            showDialogAddNewGroup { roomGroup ->
                mRoomObject.roomGroupId = roomGroup.id
                mRoomObject.roomGroupName = roomGroup.name
                actChooseGroup.text = roomGroup.name

                // update default index for product time.
                presenter.listRoomGroups.add(roomGroup)
                // Finds the first entry whose id equals the new group's id. That is normally the
                // group just added, but it is an earlier entry if one has the same id, and -1 if
                // nothing matches.
                val index = presenter.listRoomGroups.indexOfFirst {
                    var result = false
                    mRoomObject.roomGroupId?.also { roomGroupId ->
                        result = it.id == roomGroupId
                    }
                    result
                }
                presenter.indexDefaultProductTime = index

                bus.post(BusEvent.UpdateStateRoom())

            }
        }

        btnSave.setOnClickListener {
            // A name made only of spaces counts as missing because of the trim.
            if (mRoomObject.name.orEmpty().trim().isEmpty()) {
                parent.showMessageInputTableName()
                return@setOnClickListener
            }
            val groupName = actChooseGroup?.text
            // An empty picker label means no selection, so any stale group id left in the object
            // is cleared before sending.
            if (groupName.isNullOrEmpty()) {
                mRoomObject.roomGroupId = null
                mRoomObject.roomGroupName = null
            }

            val productName = actProductTime?.text
            if (productName.isNullOrEmpty()) {
                mRoomObject.productId = null
                mRoomObject.productName = null
            }

            // A new room is sent as the result of convertAddRoom, while the update path below
            // calls convertToPost and sends mRoomObject itself.
            presenter.addOrUpdateRoom(mRoomObject.convertAddRoom()) {
                handlerDoneAction()
                parent.showToast(parent.getString(R.string.them_moi_thanh_cong), false, 2)
                bus.post(BusEvent.UpdateStateRoom())
            }
        }

        btnDelete.setOnClickListener {
            // Delete needs the parent's delete permission; without it only a toast is shown and no
            // dialog opens.
            if (parent.isDeletePermission.not()) {
                (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }

            showDialogDelete()
        }

        btnDone.setOnClickListener {
            if (parent.isUpdatePermission.not()) {
                (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }
            // Like the save path, this check trims, so a name of only spaces counts as missing
            // here.
            if (mRoomObject.name.orEmpty().trim().isEmpty()) {
                parent.showMessageInputTableName()
                return@setOnClickListener
            }

            val groupName = actChooseGroup.text
            if (groupName.isNullOrEmpty()) {
                mRoomObject.roomGroupId = null
                mRoomObject.roomGroupName = null
            }

            val productName = actProductTime.text
            if (productName.isNullOrEmpty()) {
                mRoomObject.productId = null
                mRoomObject.productName = null
            }

            // convertToPost runs on the shared object before it is sent, so any changes it makes
            // stay in mRoomObject afterwards.
            mRoomObject.convertToPost()
            presenter.addOrUpdateRoom(mRoomObject) {
                handlerDoneAction()
                parent.showToast(parent.getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
                bus.post(BusEvent.UpdateStateRoom())

            }
        }

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Fields are filled only after the presenter finishes its group lookup. Each setText also
        // fires the watchers above, which write the same values back into mRoomObject.
        presenter.getRoomGroupFollowId(mRoomObject) {
            val roomObject = mRoomObject
            etTableName.setText(roomObject.name)
            actChooseGroup.text = roomObject.roomGroupName
            // New rooms leave the display order blank rather than showing the default position.
            if (roomObject.id > 0) {
                etDisplayOrder.setText(roomObject.position.toString())
            }

            actProductTime.text = roomObject.productName
            etNote.setText(roomObject.description)
        }

    }

    override fun onDestroy() {
        // One branch does nothing; the other restores the list title before the fragment goes
        // away. The presenter is detached before super.onDestroy.
        parent.handlerMultiUIwh960({}) {
            parent.setTitleActionBar(getString(R.string.danh_sach_phong_ban))
        }
        presenter.detachView()
        super.onDestroy()
    }

    override fun getParentPresenter(): TablePresenter {
        return parent.presenter
    }

    override val parent: TableActivity
        get() = (baseActivity as TableActivity)

    /**
     * Code 206 selects the update buttons and 205 the create button. Only the second branch also
     * sets the action bar title, to the room name or the "new" title.
     */
    override fun displayUITypeAction() {
        parent.handlerMultiUIwh960({
            if (mRoomObject.id > 0) {
                //Update UI
                displayButton(206)
            } else {
                //New UI
                displayButton(205)

            }
        }) {
            if (mRoomObject.id > 0) {
                //Update UI
                displayButton(206)
                parent.setTitleActionBar(mRoomObject.name)
            } else {
                //New UI
                displayButton(205)
                parent.setTitleActionBar(getString(R.string.them_moi_phong_ban))
            }
        }

    }

    override fun displayButton(typeScreen: Int) {
        // Any code other than 205 or 206 falls back to the same layout as 205.
        when (typeScreen) {
            205 -> {
                // For new UI
                btnSave.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDone.visibility = View.GONE
            }
            206 -> {
                // For Update UI
                btnSave.visibility = View.GONE
                btnDelete.visibility = View.VISIBLE
                btnDone.visibility = View.VISIBLE
            }
            else -> {
                // For normal
                btnSave.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDone.visibility = View.GONE
            }
        }
    }

    override fun showMessageCheckInternet() {
        parent.showMessageCheckInternet()
    }

    override fun showDialogProgress(isShow: Boolean) {
        parent.showDialogProgress(isShow)
    }

    override fun showMessageHandlerDataError() {
        parent.showMessageHandlerDataError()
    }

    override fun handlerDoneAction() {
        parent.handlerMultiUIwh960({
            // Clearing the fields fires the watchers, which write into the old object; that object
            // is then replaced, so the new Room starts from its defaults. For example, setText("")
            // on the order field sets position 0 on the discarded room.
            etTableName.setText("")
            actChooseGroup.text = ""
            etDisplayOrder.setText("")
            actProductTime.text = ""
            etNote.setText("")
            mRoomObject = Room()
            // This runs after the swap, so with id no longer above 0 the buttons switch to create
            // mode.
            displayUITypeAction()
        }) {
            parent.onBackPressed()
        }

    }

    override fun showMessageHandlerDeleteDataError(roomName: String) {
        parent.showMessageHandlerDeleteDataError(roomName)
    }

    private fun showDialogDelete() {
        // The dialog is stored on the parent below so that parent.dismissDialog can close it from
        // the cancel buttons.
        val materialDialog =
            MaterialDialog(
                parent,
            ).customView(
                R.layout.popup_delete_table,
                null,
                false,
                true,
                false,
                false
            ).cornerRadius(16f)
        //find view
        val btnCancel = materialDialog.view.findViewById<ImageView>(R.id.imgDismisDialog)
        val btnCancelDelete = materialDialog.view.findViewById<Button>(R.id.btnCancelDeleteRoom)
        val btnDelete = materialDialog.view.findViewById<Button>(R.id.btnConfirmDelete)

        //setOnClick
        btnCancel.setOnClickListener { parent.dismissDialog() }

        btnCancelDelete.setOnClickListener {
            parent.dismissDialog()
        }

        btnDelete.setOnClickListener {
            // On success the bus event is posted before the form is reset, then a toast is shown.
            presenter.deleteRoom(mRoomObject) {
                // push event
                bus.post(BusEvent.UpdateStateRoom())
                // handle UI
                handlerDoneAction()
                parent.showToast(parent.getString(R.string.xoa_du_lieu_thanh_cong), false, 2)
            }
        }

        parent.materialDialog = materialDialog
        parent.materialDialog?.show()
    }

    private fun showDialogAddNewGroup(action: (RoomGroup) -> Unit) {
        // Collects a name for a new group and reports the group that the presenter returns, not
        // the local draft.
        val materialDialog =
            MaterialDialog(
                parent,
            ).customView(
                R.layout.popup_add_group_table,
                null,
                false,
                true,
                false,
                false
            ).cornerRadius(16f)
        //find view
        val btnDone = materialDialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnDone)
        val edtAdd = materialDialog.view.findViewById<EditText>(vn.lordarel.cashierspos365.R.id.edtAdd)
        val btnRemove = materialDialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove)
        // Draft group with id 0; only its name is filled from the text field.
        val roomGroup = RoomGroup(0, "")

        edtAdd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Done is enabled only for non-blank text, and the grey or white text colour
                // mirrors that state.
                btnDone.isEnabled = p0.isNullOrBlank().not()

                if (btnDone.isEnabled) {
                    btnDone.setTextColor(btnDone.resources.getColor(R.color.white))
                } else {
                    btnDone.setTextColor(btnDone.resources.getColor(R.color.light_grey))
                }


                // The name is trimmed, so "  VIP " is sent as "VIP".
                roomGroup.name = p0.toString().trim()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {


            }

            override fun afterTextChanged(p0: Editable?) {


            }
        })

        //setOnClick
        btnRemove.setOnClickListener {
            materialDialog.dismiss()
        }

        btnDone.setOnClickListener {
            presenter.addRoomGroup(roomGroup) {
                parent.showToast(getString(R.string.them_moi_thanh_cong), false, 2)
                // action receives the group passed back by presenter.addRoomGroup, which is what
                // the caller stores in mRoomObject.
                action(it)
            }

            // The dialog closes as soon as the request starts, without waiting for addRoomGroup's
            // callback.
            materialDialog.dismiss()
        }

        parent.materialDialog = materialDialog
        parent.materialDialog?.show()
    }

}
