/*
 * Shows a paged, searchable list of supplier groups and lets the user add a new one. The injected
 * presenter loads pages into the injected adapter, and calls back through the View methods to
 * toggle the progress bar, refresh spinner and empty-result image. Endless scrolling asks for the
 * next 20-item page using the current filter. Swipe-to-refresh and filter() clear the list and
 * reload from offset 0. Changes made on other screens arrive as EventBus events and are applied to
 * the adapter in place.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.overall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_supplier_group_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity
import vn.lordarel.cashiers.ui.groupsupplier.adapter.SupplierGroupAdapter

class SupplierGroupListFragment : BaseFragment(), SupplierGroupListContract.View, OnEndlessScrolling {
    @Inject
    lateinit var presenter: SupplierGroupListPresenter

    @Inject
    lateinit var adapter: SupplierGroupAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Lazy, so parent is first read when the view is set up rather than when the fragment is
     * constructed.
     */
    private val layoutAnimation by lazy { AnimationUtils.loadLayoutAnimation(parent, R.anim.zlayout_slide_to_right) }

    /**
     * The active search text. Refreshes and next-page requests reuse it, so later pages match the
     * same filter.
     */
    private var mFilter = ""

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection has to run before attachView, because presenter and adapter are lateinit and
        // would throw if read earlier.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_supplier_group_list, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        recycleList.layoutAnimation = layoutAnimation
        // A tapped row passes its position and group to the activity's detail screen.
        recycleList.adapter = adapter.listener { i, g -> parent.goToSupplierGroupDetail(i, g) }
        recycleList.initLinearLayoutManager(0, false)
        recycleList.setOnEndlessScrolling(this)

        // Reloads from offset 0 with the current filter, so a refresh keeps the search the user
        // typed.
        swipeContainer.setOnRefreshListener { filter(mFilter); resetEndless() }

        addNewView.setOnClickListener {
            // Without create permission, a toast is shown and the dialog never opens.
            if (!parent.isCreatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }

            showDialogAddNew()
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        //add option menu
        setHasOptionsMenu(true)

        // EventBus throws if the same subscriber registers twice, so this check lets the method
        // run again safely.
        if (!bus.isRegistered(this)) bus.register(this)

        // The first page loads only on a fresh start, not when state is being restored.
        if (savedInstanceState == null) presenter.loadSupplierGroup(2, "", 0, mFilter)
    }

    override fun displayProgress(isDisplay: Boolean) {
        progressLoading.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        swipeContainer.isRefreshing = isDisplay
    }

    override fun showGroupSupplierList(supplierGroup: List<GroupMember>) {
        adapter.setList(supplierGroup.toMutableList())
        recycleList.scheduleLayoutAnimation()
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The safe call skips the update when the synthetic view cannot be found.
        imageDataNotResult?.visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override val parent: SupplierGroupActivity get() = baseActivity as SupplierGroupActivity

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.customer, menu)

        presenter.searchGroup(menu.findItem(R.id.action_search).actionView as SearchView)
    }

    /**
     * A new page is requested only if the last row is not already a LoadMore placeholder, which
     * stops duplicate requests. It is also requested only if the item count is a multiple of 20.
     * With 40 items, a placeholder is appended and offset 40 is requested. With 37 items, the last
     * page was short, so nothing is requested.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val count = adapter.itemCount
        if (adapter.list[count - 1] !is LoadMore) {
            if (totalItemsCount % 20 == 0) {
                adapter.insertItem(count, LoadMore())
                presenter.loadSupplierGroup(2, "", totalItemsCount, mFilter)
            }
        }
    }

    /**
     * Clears the rows and the scroll listener's page state together, so paging restarts from zero.
     */
    override fun resetEndless() {
        adapter.clearAll()
        recycleList.resetEndlessScrolling()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with attachView and register, so neither the presenter nor the bus keeps a
        // reference to the destroyed fragment.
        presenter.detachView()
        bus.unregister(this)
    }

    private fun showDialogAddNew() {
        // The text watcher below fills this in; the Done button sends it.
        val member = GroupMember()

        val materialDialog = MaterialDialog(parent).customView(viewRes = R.layout.popup_add_supplier_group, scrollable = true, noVerticalPadding = true).cornerRadius(16f)

        //remove dialog
        materialDialog.findViewById<ImageView>(R.id.imgRemove).setOnClickListener { materialDialog.dismiss() }

        //add name
        materialDialog.findViewById<EditText>(R.id.edtAdd).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                update(s)
            }

            private fun update(s: CharSequence?) {
                materialDialog.findViewById<Button>(R.id.btnDone).apply {
                    // Done is enabled only for non-blank input, and its colour follows that state.
                    isEnabled = !s.isNullOrBlank()
                    setTextColor(resources.getColor(if (isEnabled) R.color.white else R.color.light_grey))
                }

                member.text = s.toString().trim()
            }
        })

        //add done
        materialDialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // On success, the list reloads unfiltered and other subscribers get the new group. The
            // dialog closes as soon as the request is sent, without waiting for the result.
            presenter.addNewSupplierGroup(member) {
                parent.showToast(getString(R.string.them_moi_thanh_cong), false, 2)
                filter("")
                bus.post(BusEvent.AddSupplierGroup(member))
            }
            materialDialog.dismiss()
        }

        // The activity keeps a reference to the open dialog.
        parent.materialDialog = materialDialog
        materialDialog.show()
    }

    internal fun filter(filter: String) {
        // The list is cleared before the new filter is stored and page 0 is requested.
        resetEndless()
        mFilter = filter
        presenter.loadSupplierGroup(2, "", 0, filter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdate(event: BusEvent.UpdateSupplierGroup) {
        // An edit replaces the row at the same position by removing the old item and inserting the
        // new one.
        adapter.removeItem(event.pos)
        adapter.insertItem(event.pos, event.group)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDelete(event: BusEvent.DeleteSupplierGroup) {
        adapter.removeItem(event.pos)
    }
}
