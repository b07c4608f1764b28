/*
 * Shows the room groups in a swipe-to-refresh list, lets the user add a group through a dialog and
 * search through a menu action. The presenter loads data and calls back into this view through
 * displayRefreshing, displayProgress, showGroupTableList and updateUiByResult. Injection and
 * attachView happen in setLayout, before any other hook uses the presenter. The view is detached
 * in onDestroy. Adding a group reloads the first page and posts a bus event so other subscribers
 * can update.
 */
package vn.lordarel.cashiers.ui.grouptable.overall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity
import vn.lordarel.cashiers.ui.grouptable.adapter.GroupTableAdapter

class GroupTableOverallFragment : BaseFragment(), GroupTableOverallContract.View, OnEndlessScrolling {
    @Inject
    lateinit var presenter: GroupTableOverallPresenter

    @Inject
    lateinit var adapter: GroupTableAdapter

    @Inject
    lateinit var bus: EventBus

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before attachView, because presenter is lateinit and reading it
        // earlier would throw.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_group_table_list, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)?.run {
            setOnRefreshListener {
                // The adapter and scroll state are cleared first, so the isFirst reload fills an
                // empty list rather than sitting under old rows.
                resetEndless()
                presenter.loadTableGroup(true, "")
            }
        }
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)?.run {
            // A tap on a row passes that group to the host activity, which opens its detail
            // fragment.
            setAdapter(this@GroupTableOverallFragment.adapter.setAdapter { this@GroupTableOverallFragment.parent.goToDetailFragment(it) })
            initLinearLayoutManager(0, false)
        }
        requireView().findViewById<FloatingActionButton>(R.id.addNewView)?.setOnClickListener {
            // Without create permission the dialog is never opened; a toast explains why.
            if (!parent.isCreatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogAddNew()
        }
    }

    private fun showDialogAddNew() {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_add_group_table, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove).setOnClickListener {
            dialog.dismiss()
        }
        val txtAdd = dialog.view.findViewById<EditText>(vn.lordarel.cashierspos365.R.id.edtAdd)
        val btnDone = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnDone)
        // Only allow saving once a group name has been typed
        txtAdd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                btnDone.isEnabled = !s.isNullOrBlank()
            }
        })
        btnDone.setOnClickListener {
            // The id is passed as 0 and the name is trimmed, so typing "  Bar 1 " stores "Bar 1".
            val newItems = RoomGroup(0, txtAdd.text.toString().trim())
            dialog.dismiss()
            // This callback runs only after the presenter reports the add; it then notifies bus
            // subscribers and reloads page one from scratch.
            presenter.addNewTableGroup(newItems) {
                parent.showToast(getString(R.string.them_moi_thanh_cong), false, 2)
                bus.post(BusEvent.UpdateStateRoom())
                presenter.loadTableGroup(true, "")
            }
        }
        // The dialog is handed to the host activity before it is shown.
        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // The load runs only on a fresh start; when state was saved, it is not requested here.
        if (savedInstanceState == null)
            presenter.loadTableGroup(true, "")
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing = isDisplay
    }

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun showGroupTableList(isFirst: Boolean, roomGroups: List<RoomGroup>) {
        // A first page replaces the adapter list with a mutable copy; any later page is appended
        // through loadMoreItem.
        if (isFirst) {
            adapter.list = roomGroups.toMutableList()
        } else
            adapter.loadMoreItem(roomGroups)
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image appears only when the first page is empty; an empty later page
        // leaves the list visible and hides the image.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    override val parent: GroupTableActivity
        get() = baseActivity as GroupTableActivity

    /**
     * With this left empty, scrolling to the end requests no more pages.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        //Ignore
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.customer, menu)
        mnuSearch = menu.findItem(R.id.action_search)
        // The presenter takes over the SearchView and runs group searches from its input.
        presenter.searchTableGroup(mnuSearch.actionView as SearchView)
    }

    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleList)?.resetEndlessScrolling()
    }

    /**
     * Set only in onCreateOptionsMenu, so reading it before the menu is inflated throws.
     */
    private lateinit var mnuSearch: MenuItem
    override fun onDestroy() {
        super.onDestroy()
        // Paired with attachView in setLayout, so the presenter does not call back into a
        // destroyed fragment.
        presenter.detachView()
    }

}
