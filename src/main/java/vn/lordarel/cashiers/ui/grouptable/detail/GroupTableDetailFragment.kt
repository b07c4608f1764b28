/*
 * Shows one room group, with its name and the rooms it contains, and lets the user rename or
 * delete it. The group arrives serialized in the arguments bundle and is copied into roomGroup.
 * Its id drives the presenter's member load, whose result comes back through showDetailRoom into
 * the injected adapter. Rename and delete each check the parent activity's permission, open a
 * MaterialDialog stored on that activity, call the presenter with a success callback, and post
 * BusEvent.UpdateStateRoom on the EventBus. setLayout injects dependencies and attaches the
 * presenter, so it must run before any callback that uses them.
 */
package vn.lordarel.cashiers.ui.grouptable.detail

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_group_table_detail.*
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity
import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableDetailAdapter

class GroupTableDetailFragment : BaseFragment(), GroupTableDetailContract.View {
    companion object {
        const val BUNDLE_FRAGMENT_TABLE_MEMBER_LIST = "bundle_fragment_table_member_list"
    }

    private lateinit var roomGroup: RoomGroup


    override fun createVariableStart(bundle: Bundle) {
        try {
            // If the cast or read fails, the exception is only logged and roomGroup stays
            // unassigned, so any later read throws UninitializedPropertyAccessException.
            roomGroup = (bundle.getSerializable(BUNDLE_FRAGMENT_TABLE_MEMBER_LIST) as RoomGroup).copy()
        } catch (ex: Exception) {
            Timber.e(ex)
        }

    }

    override fun createVariableReload(bundle: Bundle) {
    }

    @Inject
    lateinit var presenter: GroupTableDetailPresenter

    @Inject
    lateinit var adapter: GroupTableDetailAdapter

    @Inject
    lateinit var bus: EventBus

    override fun setLayout(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Injection must come first because presenter is a lateinit field filled by this call.
        getBaseActivity().activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_group_table_detail, viewGroup, false)
    }

    override fun createVariableView(v: View, bundle: Bundle?) {

        setTitleActionBarByUi()

        recycleListMember.adapter = adapter.setListener()
        recycleListMember.initLinearLayoutManager(0, false)
        tvNameGroupRoomItem.setText(roomGroup.name)
        btnEditRoomGroup.setOnClickListener {
            // Editing is gated on update permission and deleting on delete permission, and both
            // refusals show the same toast.
            if (!parent.isUpdatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogUpdate(roomGroup)
        }

        btnDeleteRoomGroup.setOnClickListener {
            if (!parent.isDeletePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogDelete()
        }
    }

    override fun createVariableNormal(bundle: Bundle?) {
        // The member list is requested only on first creation, when no saved state is passed in.
        if (bundle == null) {
            presenter.getListMemberOfRoom(roomGroup.id)
        }
    }

    override val parent: GroupTableActivity
        get() = getBaseActivity() as GroupTableActivity

    override fun showDetailRoom(list: List<Room>) {
        adapter.setList(list.toMutableList())
    }

    override fun setTitleActionBarByUi() {
        // The first lambda is empty, so the title is set only when handlerMultiUIwh960 runs its
        // second branch.
        parent.handlerMultiUIwh960({

        }, {
            parent.setTitleActionBar(getString(R.string.chi_tiet_nhom_phong_ban))
        })
    }

    private fun showDialogDelete() {
        val dialog = MaterialDialog(activity as BaseActivity).customView(
                R.layout.popup_delete_group_table,
                noVerticalPadding = true
        ).cornerRadius(16f)
        val imgDimissDialog = dialog.view.findViewById<ImageView>(R.id.imgDismisDialog)
        val btnCancelDelete = dialog.view.findViewById<Button>(R.id.btnCancelDeleteRoom)
        val btnConfirmDelete = dialog.view.findViewById<Button>(R.id.btnConfirmDetele)
        // Close and cancel dismiss through the parent, which holds this dialog once
        // setMaterialDialog runs below. Confirm dismisses the dialog object directly.
        imgDimissDialog?.setOnClickListener {
            parent.dismissDialog()
        }
        btnCancelDelete?.setOnClickListener {
            parent.dismissDialog()
        }
        btnConfirmDelete?.setOnClickListener {
            dialog.dismiss()
            // This callback runs only when the presenter reports success. It notifies bus
            // listeners, shows a toast, then leaves the screen by whichever of the two navigation
            // routes handlerMultiUIwh960 selects.
            presenter.deleteRoomGroup(roomGroup) {
                bus.post(BusEvent.UpdateStateRoom())
                parent.showToast(getString(R.string.xoa_du_lieu_thanh_cong), false, 2)
                parent.handlerMultiUIwh960({
                    backToParentFragment()
                }, {
                    parent.onBackPressed()
                })
            }
        }

        parent.setMaterialDialog(dialog)
        parent.getMaterialDialog()?.show()

    }

    private fun showDialogUpdate(roomGroup: RoomGroup) {


        val dialog = MaterialDialog(parent as Context).customView(
                R.layout.popup_edit_group_table,
                noVerticalPadding = true
        ).cornerRadius(16f)

        val btnDone = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnDone)
        val edtUpdate = dialog.view.findViewById<EditText>(vn.lordarel.cashierspos365.R.id.edtUpdate)
        edtUpdate.setText(roomGroup.name)
        val imgRemove = dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove)
        edtUpdate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The watcher is added after setText, so it reacts only to later edits. Clearing
                // the field disables Done, and typing again re-enables it.
                btnDone.isEnabled = !s.isNullOrEmpty()
            }
        })


        btnDone.setOnClickListener {
            // The rename is applied to a copy, so the fragment's roomGroup is replaced only after
            // the presenter's success callback. The dialog is dismissed straight away, whatever
            // the outcome.
            val _roomGroup = roomGroup.copy()
            _roomGroup.name = edtUpdate.text.toString()
            presenter.updateRoomGroup(_roomGroup) { vl ->
                tvNameGroupRoomItem.setText(vl.name)
                // The qualifier is needed because the parameter roomGroup shadows the property of
                // the same name.
                this@GroupTableDetailFragment.roomGroup = _roomGroup
                bus.post(BusEvent.UpdateStateRoom())
                parent.showToast(getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
            }
            dialog.dismiss()
        }

        imgRemove.setOnClickListener {
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)
        parent.getMaterialDialog()?.show()

    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the attachView call made in setLayout.
        presenter.detachView()
    }

}
