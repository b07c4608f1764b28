/*
 * Shows a paged list of partner groups, lets the user add a group through a dialog, and reloads
 * the list when groups are deleted or updated elsewhere. Dependencies are injected and the
 * presenter attached when the layout is inflated, before any other setup. The presenter then
 * reports back through the contract's view methods, such as showGroupPartnerList and
 * displayProgress. Endless scrolling appends a LoadMore placeholder and asks the presenter for
 * more rows, and tapping a row hands the item and its type to the parent activity. The bus
 * registration made during setup is undone in onDestroy, along with detaching the presenter.
 */
package vn.lordarel.cashiers.ui.grouppartner.overall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity
import vn.lordarel.cashiers.ui.grouppartner.adapter.GroupPartnerAdapter

class GroupPartnerListFragment : BaseFragment(), GroupPartnerListContract.View, OnEndlessScrolling {

    @Inject
    lateinit var presenter: GroupPartnerListPresenter

    @Inject
    lateinit var adapter: GroupPartnerAdapter

    @Inject
    lateinit var bus: EventBus

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run first, because presenter, adapter and bus are lateinit and would
        // throw if read before this.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_category_overall, container, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Clears the adapter and the scroll state, so a recreated fragment starts from an empty
        // list before data arrives.
        resetEndless()
        setHasOptionsMenu(true)
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if (!bus.isRegistered(this)) bus.register(this)
        // A null bundle means a fresh start, so page 1 is fetched; after recreation the presenter
        // is asked to reload its list instead.
        savedInstanceState.let {
            if (it == null) presenter.loadPartnerGroup(1)
            else presenter.reloadListPartnerGroup()
        }

    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).apply {
            adapter = this@GroupPartnerListFragment.adapter.listener { item, type ->
                this@GroupPartnerListFragment.parent.goToDetailFragment(item, type)
            }
            initLinearLayoutManager(0, false)
            setOnEndlessScrolling(this@GroupPartnerListFragment)
        }
        requireView().findViewById<FloatingActionButton>(R.id.addNewView).setOnClickListener {
            when {
                // Creating a group depends on the parent's permission check; without it, only a
                // toast appears and no dialog opens.
                !parent.isCreatePermission() -> {
                    parent.showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                }
                else -> showDialogAdd()
            }
        }
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun showGroupPartnerList(partnerGroup: List<PartnerGroup>) {
        adapter.setList(partnerGroup.toMutableList())
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-state image shows only when there is no result and it is the first load; an
        // empty later page leaves it hidden.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult1).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
    }

    override val parent: GroupPartnerActivity
        get() = baseActivity as GroupPartnerActivity

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.customer, menu)
        val view = (menu.findItem(R.id.action_search).actionView as SearchView)
        // Search is wired by the presenter, which receives the SearchView itself.
        presenter.searchGroup(view)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val size = adapter.itemCount
        // If the last row is already a LoadMore placeholder, no second placeholder or request is
        // added.
        if (adapter.getList()[size - 1] !is LoadMore) {
            // Only request more when the loaded items fill whole pages of 20
            if (totalItemsCount % 20 == 0) {
                // The placeholder goes at index size, the end of the list, so it shows below the
                // loaded rows.
                adapter.insertItem(size, LoadMore())
                presenter.loadPartnerGroup(1)
            }
        }
    }

    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    /**
     * The dialog's Done button starts disabled in effect until text is typed, since only the
     * watcher below sets its state.
     */
    private fun showDialogAdd() {
        val materialDialog = MaterialDialog(parent)
                .customView(R.layout.popup_add_group_partner,
                        scrollable = true,
                        noVerticalPadding = true)
                .cornerRadius(16f)

        materialDialog.apply {
            findViewById<ImageView>(R.id.imgRemove).setOnClickListener {
                materialDialog.dismiss()
            }
            findViewById<EditText>(R.id.edtAdd).addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    findViewById<Button>(R.id.btnDone).let {
                        // Blank input such as "   " keeps Done disabled and grey; any visible
                        // character enables it and turns it white.
                        it.isEnabled = !s.isNullOrBlank()
                        it.setTextColor(it.resources.getColor(if (it.isEnabled) R.color.white else R.color.light_grey))
                    }
                }

            })
            findViewById<Button>(R.id.btnDone).setOnClickListener {
                // A new group is built with type 1 and the trimmed name. On success, a toast is
                // shown and AddGroupPartner is posted so other subscribers can update. The dialog
                // closes right away, without waiting for the result.
                PartnerGroup().let {
                    it.type = 1
                    it.name = findViewById<EditText>(R.id.edtAdd).text.toString().trim()
                    presenter.addNewPartnerGroup(it) {
                        parent.showToast(getString(R.string.them_moi_thanh_cong), false, 2)
                        bus.post(BusEvent.AddGroupPartner(it))
                    }
                }
                materialDialog.dismiss()
            }
        }
        // The parent keeps a reference to the open dialog.
        parent.setMaterialDialog(materialDialog)
        materialDialog.show()

    }

    /**
     * Runs on the main thread, so reloading page 1 can safely touch the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delete(event: BusEvent.DeleteGroupPartner) {
        presenter.loadPartnerGroup(1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: BusEvent.UpdateGroupPartner) {
        presenter.loadPartnerGroup(1)
    }
}
