/*
 * Shows one supplier group's details: its name, a member count and a paged list of members, with
 * buttons to rename or delete the group. The group and its list position arrive in the arguments
 * bundle, and the presenter is injected and attached in setLayout, so that must happen before any
 * presenter call. The first page is requested only when there is no saved state, and later pages
 * are requested by the endless-scroll callback in blocks of 20. A successful rename or delete is
 * posted on the EventBus together with the stored position, and a delete also closes this screen.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_supplier_group_detail.*

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupDetailAdapter
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class SupplierGroupDetailFragment : BaseFragment(), SupplierGroupDetailContract.View,OnEndlessScrolling {
    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    @Inject
    lateinit var adapter: SupplierGroupDetailAdapter
    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: SupplierGroupDetailPresenter

    override val parent: SupplierGroupActivity
        get() = baseActivity as SupplierGroupActivity

    /**
     * Holds a copy of the bundled group rather than the bundled instance itself, so renaming it
     * here does not change the object inside the arguments bundle.
     */
    var groupSupplier = GroupMember()
    /**
     * Stays -1 if the bundle could not be read, and is then sent as -1 in both bus events.
     */
    var position = -1

    companion object {
        const val BUNDLE_SUPPLIER_GROUP = "bundle_supplier_group"
        const val BUNDLE_GROUP_POSITION = "bundle_group_position"
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    /**
     * A missing group entry makes the non-null cast throw, so the exception is logged and
     * groupSupplier and position keep their defaults.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            groupSupplier = (bundle.getSerializable(BUNDLE_SUPPLIER_GROUP) as GroupMember).copy()
            position = bundle.getInt(BUNDLE_GROUP_POSITION)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Injection happens here, so the lateinit fields, including presenter, must not be touched
     * before this method has run.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        val view = inflater.inflate(R.layout.fragment_supplier_group_detail, container, false)
        return view
    }

    /**
     * Each button checks its own permission flag on the parent activity; when that flag is false,
     * a toast is shown and no dialog opens.
     */
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        setActionBarByUIType()
        tvName.text = groupSupplier.text
        recycleList.setAdapter(adapter.setAdapter())
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)
        btnEdit.setOnClickListener {
            if (!parent.isUpdatePermission){
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogUpdate()
        }
        btnDelete.setOnClickListener {
            if (!parent.isDeletePermission){
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogDelete()
        }
    }

    /**
     * The first page starts at offset 0 with true as the last argument; later pages in
     * loadNextPage pass false and the current item count.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (savedInstanceState==null){
            presenter.getListMemberOfSupplierGroup(groupSupplier.id, 2, 0, true)
        }
    }

    private fun showDialogDelete() {
        val materialDialog = MaterialDialog(parent)
            .customView(R.layout.popup_delete_supplier_group, scrollable = false, noVerticalPadding = true)
            .cornerRadius(16f)
        materialDialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { materialDialog.dismiss() }
        materialDialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { materialDialog.dismiss() }
        // The dialog closes right away without waiting for the delete result; the event is posted
        // and the screen closed only inside the presenter's callback.
        materialDialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            presenter.deleteSupplierGroup(groupSupplier) {
                bus.post(BusEvent.DeleteSupplierGroup(groupSupplier, position))
                this.handleDoneAction()
            }
            materialDialog.dismiss()
        }
        parent.setMaterialDialog(materialDialog)
        materialDialog.show()
    }

    /**
     * The text is set before the watcher is added, so the prefilled name does not trigger it; Done
     * is enabled or disabled only after the first edit.
     */
    private fun showDialogUpdate() {
        val materialDialog = MaterialDialog(parent)
            .customView(R.layout.popup_update_supplier_group, scrollable = true, noVerticalPadding = true)
            .cornerRadius(16f)
        materialDialog.findViewById<ImageView>(R.id.imgRemove).setOnClickListener { materialDialog.dismiss() }
        materialDialog.findViewById<EditText>(R.id.edtAdd).setText(groupSupplier.text)
        materialDialog.findViewById<EditText>(R.id.edtAdd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val btnDone = materialDialog.findViewById<Button>(R.id.btnDone)
                // Text that is empty or only whitespace disables Done and greys its label, so a
                // blank name cannot be submitted.
                btnDone.isEnabled = !s.isNullOrBlank()
                btnDone.setTextColor(btnDone.resources.getColor(if (btnDone.isEnabled) R.color.white else R.color.light_grey))
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        materialDialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // The presenter receives a trimmed copy, and groupSupplier and tvName change only in
            // the callback, so the shown name stays as it was unless that callback runs.
            val mModel = groupSupplier.copy()
            mModel.text = materialDialog.findViewById<EditText>(R.id.edtAdd).text.toString().trim()
            presenter.updateSupplierGroup(mModel) {
                groupSupplier.text = materialDialog.findViewById<EditText>(R.id.edtAdd).text.toString().trim()
                tvName.text = groupSupplier.text
                bus.post(BusEvent.UpdateSupplierGroup(groupSupplier,position))
            }
            materialDialog.dismiss()
        }
        parent.setMaterialDialog(materialDialog)
        materialDialog.show()
    }

    override fun showListMemberSupplierGroup(listSupplier: List<SupplierResult>) {
        adapter.loadMoreItem(listSupplier)
    }

    /**
     * For example, 5 gives "05" and 12 goes through formatPriceTimeDescription, as does 0, because
     * it falls outside 1..9.
     */
    override fun updateUiByResult(total: Int) {
        // single-digit counts are shown with a leading zero
        tvQuantityMember.text = if (total in 1..9) "0$total" else total.formatPriceTimeDescription()
    }

    /**
     * The activity chooses one of the two lambdas; only the second one sets the title, and the
     * first does nothing.
     */
    override fun setActionBarByUIType() {
        parent.handlerMultiUIwh960({
        }, {
            parent.setTitleActionBar(getString(R.string.chi_tiet_nhom_nha_cung_cap))
        })
    }

    /**
     * The first branch returns to the parent fragment and the second runs the activity's back
     * handling.
     */
    override fun handleDoneAction() {
        parent.handlerMultiUIwh960({
            this.backToParentFragment()
        }, {
            parent.onBackPressed()
        })
    }

    /**
     * With 40 items loaded, 40 % 20 == 0, so a LoadMore row is appended and offset 40 is
     * requested; with 45 items the last page was short and paging stops. The LoadMore check on the
     * last row blocks a second request while one is still pending.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val position = adapter.itemCount
        // only request another page when the last one came back full (20 items)
        if (adapter.list[position-1] !is LoadMore && totalItemsCount % 20 == 0) {
            adapter.insertItem(position, LoadMore())
            presenter.getListMemberOfSupplierGroup(groupSupplier.id, 2, totalItemsCount,false)
        }
    }

    /**
     * Empties the list and resets the scroll listener so that paging can start again from the
     * beginning.
     */
    override fun resetEndless() {
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    /**
     * The presenter is detached only here, so it keeps its reference to this view until the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
