/*
 * Shows one customer group taken from the arguments bundle, lists its members page by page, and
 * lets the user rename or delete the group. The presenter is attached while the layout inflates
 * and detached in onDestroy. It feeds pages to showListPartner and the member total to
 * updateUiByResult. Scrolling adds a LoadMore row before requesting the next page, and that row
 * makes showListPartner append the page instead of replacing the list. Rename and delete open
 * dialogs only if the activity grants the permission, and their presenter callbacks post events on
 * the bus.
 */
package vn.lordarel.cashiers.ui.grouppartner.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity
import vn.lordarel.cashiers.ui.grouppartner.adapter.PartnerAdapter

/** One customer group: its name, its members (from the local partners), rename and delete. */
class GroupPartnerDetailFragment : BaseFragment(), GroupPartnerDetailContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: GroupPartnerDetailPresenter

    @Inject
    lateinit var adapter: PartnerAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * The cast throws ClassCastException if the fragment sits in any other activity.
     */
    override val parent: GroupPartnerActivity
        get() = baseActivity as GroupPartnerActivity

    /**
     * Replaced in createVariableStart by a copy of the bundle's group. It stays an empty
     * PartnerGroup if the bundle lacks the key or holds another type, because that exception is
     * only logged.
     */
    private var partnerGroup = PartnerGroup()
    private var position = -1

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because presenter is a lateinit field that the
        // injector fills. The layout is inflated without being attached to container.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_group_partner_detail, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {
        try {
            // copy() gives this screen its own instance, so the rename at showDialogUpdate changes
            // only this copy and not the object placed in the bundle.
            partnerGroup = (bundle.getSerializable("bundle_fragment_member_list") as PartnerGroup).copy()
            position = bundle.getInt("bundle_fragment_member_list_position")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun createVariableReload(bundle: Bundle) {}

    /**
     * Page one (offset 0) is requested only on first creation; when the fragment is restored from
     * saved state, no load starts here.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) presenter.getListPartner(partnerGroup.id, 0)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // The first branch does nothing; the second sets the action-bar title.
        parent.handlerMultiUIwh960({}, { parent.setTitleActionBar(getString(R.string.nhom_khach_hang)) })
        requireView().findViewById<TextView>(R.id.tvName).text = partnerGroup.name
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).apply {
            adapter = this@GroupPartnerDetailFragment.adapter.setAdapter()
            initLinearLayoutManager(0, false)
            setOnEndlessScrolling(this@GroupPartnerDetailFragment)
        }
        requireView().findViewById<Button>(R.id.btnEdit).setOnClickListener {
            // Without update permission the user only sees a toast and the dialog never opens.
            if (!parent.isUpdatePermission) parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            else showDialogUpdate()
        }
        requireView().findViewById<Button>(R.id.btnDelete).setOnClickListener {
            if (!parent.isDeletePermission) parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            else showDialogDelete()
        }
    }

    private fun showDialogUpdate() {
        val dialog = MaterialDialog(parent)
            .customView(R.layout.popup_add_group_partner, scrollable = true, noVerticalPadding = true)
            .cornerRadius(16f)
        val edtName = dialog.findViewById<EditText>(R.id.edtAdd)
        val btnDone = dialog.findViewById<Button>(R.id.btnDone)
        dialog.findViewById<ImageView>(R.id.imgRemove).setOnClickListener { dialog.dismiss() }
        // Done is enabled only while the field holds non-blank text. The watcher is added before
        // setText below, so setting a non-blank current name starts with Done enabled.
        edtName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnDone.isEnabled = !s.isNullOrBlank()
            }
        })
        edtName.setText(partnerGroup.name)
        btnDone.text = getString(R.string.cap_nhat)
        btnDone.setOnClickListener {
            // Trimmed, so "  Team  " is saved as "Team". The watcher already keeps all-blank input
            // from reaching here.
            val name = edtName.text.toString().trim()
            // The presenter gets a copy, so the local name, the title view and the bus event
            // change only inside the callback.
            presenter.updatePartnerGroup(partnerGroup.copy(name = name)) {
                partnerGroup.name = name
                requireView().findViewById<TextView>(R.id.tvName).text = name
                bus.post(BusEvent.UpdateGroupPartner())
            }
            // The dialog closes at once and does not wait for the callback.
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    private fun showDialogDelete() {
        val dialog = MaterialDialog(parent)
            .customView(R.layout.popup_delete_partner, scrollable = false, noVerticalPadding = true)
            .cornerRadius(16f)
        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // In the callback, listeners on the bus hear about the delete first, and then the
            // screen leaves: backToParentFragment in one layout branch, onBackPressed in the
            // other.
            presenter.deletePartnerGroup(partnerGroup) {
                bus.post(BusEvent.DeleteGroupPartner())
                parent.handlerMultiUIwh960({ backToParentFragment() }, { parent.onBackPressed() })
            }
            dialog.dismiss()
        }
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /** A page asked for by scrolling (a LoadMore row stands last) is appended; any other load replaces the rows. */
    override fun showListPartner(listPartner: List<Partner>) {
        val rows = adapter.getList()
        if (rows.isNotEmpty() && rows[rows.size - 1] is LoadMore) adapter.loadMoreItem(listPartner)
        else adapter.setList(listPartner)
    }

    override fun updateUiByResult(total: Int) {
        requireView().findViewById<TextView>(R.id.tvQuantityMember).text = total.toString()
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val size = adapter.itemCount
        // Another page is asked for only when rows exist, no LoadMore row is pending, and the
        // count is a whole multiple of PAGE_SIZE. A smaller remainder means the last page came
        // back short. Example: if PAGE_SIZE were 20, 40 rows would load from offset 40, but 35
        // rows would stop.
        if (size > 0 && adapter.getList()[size - 1] !is LoadMore && totalItemsCount % DatabaseHelper.PAGE_SIZE == 0) {
            // The LoadMore row goes in before the request, so showListPartner appends the page and
            // a second scroll cannot start a duplicate request.
            adapter.insertItem(size, LoadMore())
            presenter.getListPartner(partnerGroup.id, totalItemsCount)
        }
    }

    /**
     * Empties the rows and resets the list's endless-scroll state in one step.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in setLayout.
        presenter.detachView()
    }
}
