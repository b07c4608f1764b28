/*
 * Edits a single Extra: createVariableStart takes it from the fragment arguments,
 * createVariableView fills the name, group, quantity and price fields and wires listeners that
 * write edits straight back into mExtraObject, and the buttons pass that object to
 * ExtraEditDetailPresenter to save or delete. mExtraObject is the shared state: text watchers,
 * group dialogs and buttons all read or change it, and handlerDoneAction and updateNewExtra
 * replace it. The presenter must be injected and attached in setLayout before anything uses it.
 * After a save or delete, the first branch of parent.handlerMultiUIwh960 resets the form to a new
 * Extra, and the second branch leaves the screen.
 */
package vn.lordarel.cashiers.ui.edit.extra.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_extra_edit_detail.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.numberFormat

class ExtraEditDetailFragment : BaseFragment(), ExtraEditDetailContract.View {
    @Inject
    lateinit var presenter: ExtraEditDetailPresenter
    private var mPosition = -1
    /**
     * The listeners below read this property each time they run rather than capturing one
     * instance, so they keep working after handlerDoneAction or updateNewExtra assigns a new
     * Extra.
     */
    var mExtraObject = Extra()

    companion object {
        const val BUNDLE_POSITION_ITEM_ROOM = "bundle_position_item_room"
        const val BUNDLE_EXTRA_OBJECT = "bundle_extra_object"
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    /**
     * The default Extra is replaced only if the arguments hold one. If the position key is
     * missing, getInt returns 0, not the field's initial -1.
     */
    override fun createVariableStart(bundle: Bundle) {
        (bundle.getSerializable(BUNDLE_EXTRA_OBJECT))?.let { mExtraObject = it as Extra }
        mPosition = bundle.getInt(BUNDLE_POSITION_ITEM_ROOM)
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView because presenter is lateinit; reading it earlier
        // throws UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        val rootView = inflater.inflate(R.layout.fragment_extra_edit_detail, container, false)
        return rootView
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        val dw = VectorDrawableCompat.create(resources, R.drawable.ic_expand_more_black_24dp, null)
        // Buttons and title are chosen from mExtraObject.id before the fields are filled.
        displayUITypeAction()

        actChooseProduct.text = mExtraObject.name
        actChooseGroup.text = mExtraObject.extraGroup
        actChooseGroup.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null)
        actChooseGroup.setOnClickListener {

            // Preselects the current group in the dialog. If nothing matches it stays 0, and with
            // duplicates the last match wins, e.g. ["A","B","A"] with group "A" gives 2.
            var indexGroup = 0
            parentPresenter.listExtraGroup.forEachIndexed { index, s ->
                if (mExtraObject.extraGroup == s) {
                    indexGroup = index
                }
            }

            parent.showDialogChooseGroupName(indexGroup, parentPresenter.listExtraGroup) { groupIndex, groupName ->
                if (groupIndex < 0) {
                    mExtraObject.extraGroup = ""
                    actChooseGroup.text = ""
                } else {
                    mExtraObject.extraGroup = groupName
                    actChooseGroup.text = groupName
                }
            }
        }

        etQuantityProduct.setText(numberFormat(mExtraObject.quantity))
        // The initial text is set before the watcher is attached. From then on every edit is
        // parsed into quantity, and empty or unparsable text stores 0.0.
        etQuantityProduct.addTextChangedListener(NumberTextWatcher(etQuantityProduct) {
            mExtraObject.quantity = if (it.isNotEmpty()) {
                try {
                    convertTextDecimalToDouble(it)
                } catch (e: NumberFormatException) {
                    0.0
                }
            } else {
                0.0
            }
        })
        etSalePrice.setText(numberFormat(mExtraObject.price))
        etSalePrice.addTextChangedListener(NumberTextWatcher(etSalePrice) {
            mExtraObject.price = if (it.isNotEmpty()) {
                try {
                    convertTextDecimalToDouble(it)
                } catch (e: NumberFormatException) {
                    0.0
                }
            } else {
                0.0
            }
        })

        //add group
        btnAddNewGroup.setOnClickListener {
            // The new group is added through the activity and also becomes this extra's group at
            // once.
            parent.showDialogInputGroupName { groupName ->
                parent.addNewGroup(groupName)
                mExtraObject.extraGroup = groupName
                actChooseGroup.text = groupName
            }
        }

        btnSave.setOnClickListener {
            // Either create or update permission is enough to continue.
            if (!parent.isCreatePermission() && !parent.isUpdatePermission()) {
                (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }

            // The name is checked on the model and on the label, and the save is blocked if either
            // is empty.
            if (mExtraObject.name.isNullOrEmpty() || actChooseProduct?.text.isNullOrEmpty()) {
                parent.showMessageInputExtraEditName()
                return@setOnClickListener
            }

            // A cleared label normalises the stored group to an empty string before saving.
            if (actChooseGroup?.text.isNullOrEmpty()) {
                mExtraObject.extraGroup = ""
            }

            // handlerDoneAction runs only when the presenter invokes this callback.
            presenter.addOrUpdateExtra(mExtraObject) {
                handlerDoneAction()
            }
        }

        btnDelete.setOnClickListener {
            if (!parent.isCreatePermission() && !parent.isUpdatePermission()) {
                (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }

            // Deletion happens only after confirmation. On failure the extra's name is passed to
            // the error message, and the form is left as it is.
            parent.showDialogConfirmDelete {
                //xoa
                presenter.deleteExtra(mExtraObject) { success ->
                    if (success) {
                        handlerDoneAction()
                    } else {
                        showMessageHandlerDeleteDataError(mExtraObject.name)
                    }
                }
            }
        }

        // Done uses the same checks and save call as Save; it is the save button shown for an
        // existing extra.
        btnDone.setOnClickListener {
            if (!parent.isCreatePermission() && !parent.isUpdatePermission()) {
                (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }

            if (mExtraObject.name.isNullOrEmpty() || actChooseProduct?.text.isNullOrEmpty()) {
                parent.showMessageInputExtraEditName()
                return@setOnClickListener
            }

            if (actChooseGroup?.text.isNullOrEmpty()) {
                mExtraObject.extraGroup = ""
            }

            presenter.addOrUpdateExtra(mExtraObject) {
                handlerDoneAction()
            }
        }
    }


    override fun onDestroy() {
        // Only the second branch restores the list title on the action bar, the one
        // displayUITypeAction replaced with the extra's name.
        parent.handlerMultiUIwh960({
        }, {
            parent.setTitleActionBar(getString(R.string.danh_sach_extra_topping))
        })

        presenter.detachView()
        super.onDestroy()
    }

    override val parentPresenter: ExtraEditPresenter
        get() = parent.presenter

    override val parent: ExtraEditActivity
        get() = baseActivity as ExtraEditActivity

    override fun displayUITypeAction() {
        parent.handlerMultiUIwh960({
            tvBarName.visibility = View.VISIBLE
            // An id above zero is treated as an already stored extra; 0 or less means a new one.
            if (mExtraObject.id > 0) {
                displayButton(206)
                tvBarName.text = getString(R.string.cap_nhat_extra_topping)
            } else {
                displayButton(205)
                tvBarName.text = getString(R.string.them_moi_extra_topping)
            }
        }, {
            tvBarName.visibility = View.GONE
            if (mExtraObject.id > 0) {
                displayButton(206)
                parent.setTitleActionBar(mExtraObject.name)
            } else {
                displayButton(205)
                parent.setTitleActionBar(getString(R.string.them_moi_extra_topping))
            }
        })
    }


    override fun displayButton(typeScreen: Int) {
        // 205 = new extra (save), 206 = existing extra (delete / done)
        when (typeScreen) {
            205 -> {
                btnSave.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDone.visibility = View.GONE
            }
            206 -> {
                btnSave.visibility = View.GONE
                btnDelete.visibility = View.VISIBLE
                btnDone.visibility = View.VISIBLE
            }
            else -> {
                // Any unknown code falls back to the save-only layout used for 205.
                btnSave.visibility = View.VISIBLE
                btnDelete.visibility = View.GONE
                btnDone.visibility = View.GONE
            }
        }
    }

    /**
     * These View callbacks forward straight to the hosting ExtraEditActivity.
     */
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
            // The fields are cleared before the object is replaced. Any writes the text watchers
            // make from the cleared text land on the old instance, so the new Extra keeps its own
            // defaults.
            actChooseProduct.text = ""
            actChooseGroup.text = ""
            etSalePrice.setText("")
            etQuantityProduct.setText("")
            mExtraObject = Extra()
            displayUITypeAction()
        }, {
            parent.onBackPressed()
        })
    }

    override fun showMessageHandlerDeleteDataError(roomName: String) {
        parent.showMessageHandlerDeleteDataError(roomName)
    }

    override fun updateNewExtra(extra: Extra) {
        // The new object is assigned first so displayUITypeAction picks buttons and title from its
        // id.
        mExtraObject = extra

        displayUITypeAction()

        actChooseProduct.text = mExtraObject.name
        actChooseGroup.text = mExtraObject.extraGroup
        // The text watchers stay attached, so these setText calls pass through them and store the
        // formatted values back into the new object.
        etQuantityProduct.setText(numberFormat(mExtraObject.quantity))
        etSalePrice.setText(numberFormat(mExtraObject.price))
    }

}
