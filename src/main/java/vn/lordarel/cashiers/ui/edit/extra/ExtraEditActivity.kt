/*
 * Runs the screen for editing extras: it injects a presenter, a product adapter and an event bus,
 * attaches itself as the presenter's view, and on first creation shows the overall fragment.
 * Detail fragments are placed through handlerMultiUIwh960, which runs one of two callbacks: one
 * shows the detail fragment in its own container, the other stacks it with the overall fragment in
 * one container. Each dialog method dismisses the current materialDialog before building a new
 * one. The group list lives in the presenter and is changed here by addNewGroup.
 */
package vn.lordarel.cashiers.ui.edit.extra

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.SoftInputAssist
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.extra.adapter.ProductChooseAdapter
import vn.lordarel.cashiers.ui.edit.extra.detail.ExtraEditDetailFragment
import vn.lordarel.cashiers.ui.edit.extra.overall.ExtraEditOverallFragment

class ExtraEditActivity : BaseActivity(), ExtraEditContract.View {
    companion object {
        const val ACTION_ADD = 205
        const val ACTION_UPDATE = 206
        const val ACTION_DELETE = 207
    }

    @Inject
    lateinit var presenter: ExtraEditPresenter

    @Inject
    lateinit var adapterProductChoose: ProductChooseAdapter

    @Inject
    lateinit var bus: EventBus
    /**
     * Created lazily on the first call in onResume, so it is not built before the activity is set
     * up.
     */
    private val softInputAssist: SoftInputAssist by lazy {
        SoftInputAssist(this)
    }

    override fun createLayout() {
        // Injection has to come first, because presenter is lateinit and attachView would throw if
        // it ran before inject.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // A fragment is added only on a fresh start; when state is restored, nothing is added
        // here, so the overall fragment is not shown a second time.
        savedInstanceState?.let {
        } ?: run {
            goExtraEditOverAllFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Product")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        val nameActionBar = getString(R.string.danh_sach_extra_topping)
        setTitleActionBar(nameActionBar)
    }

    override fun createVariableNormal() {
        // EventBus throws if the same subscriber registers twice, so the check keeps repeated
        // calls harmless; onDestroy unregisters it.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is added in onResume and removed in onPause, so it is attached only while
        // the activity is in the foreground.
        softInputAssist.addListener()
    }

    override fun onPause() {
        super.onPause()
        softInputAssist.removeListener()
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy, so the presenter does not call back into a
        // destroyed activity.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            this.onBackPressed()
        }
        // True is returned for every item, so all menu clicks are treated as handled here, even
        // though only home acts (as back).
        return true
    }

    override fun goExtraEditOverAllFragment() {
        val datas = Bundle()
        // The success callback shows only the overall fragment; the fail callback uses
        // displayMultiFragment with an empty second fragment name.
        handlerMultiUIwh960(callbackSuccess = {
            displayFragment(R.id.layoutFragmentOverAll, ExtraEditOverallFragment::class.java.canonicalName, datas)
        }, callbackFail = {
            displayMultiFragment(R.id.layoutFragmentOverAll, ExtraEditOverallFragment::class.java.canonicalName, "", datas)
        })
    }

    /**
     * If a detail fragment is already shown, it gets the new extra through updateNewExtra and is
     * not recreated; otherwise a new one receives position and extra under the two bundle keys.
     */
    override fun updateExtraEditDetailFragment(position: Int, extra: Extra) {
        handlerMultiUIwh960(callbackSuccess = {
            findingFragment(ExtraEditDetailFragment::class.java.canonicalName)?.let {
                (it as ExtraEditDetailFragment).updateNewExtra(extra)
            } ?: run {
                val params = Bundle()
                params.putInt("bundle_position_item_room", position)
                params.putSerializable("bundle_extra_object", extra)
                displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, ExtraEditDetailFragment::class.java.canonicalName, params)
            }
        }, callbackFail = {
            val params = Bundle()
            params.putInt("bundle_position_item_room", position)
            params.putSerializable("bundle_extra_object", extra)
            displayMultiFragment(R.id.layoutFragmentOverAll, ExtraEditDetailFragment::class.java.canonicalName, ExtraEditOverallFragment::class.java.canonicalName, params)
        })
    }

    override fun insertExtraEditDetailFragment() {
        // The bundle stays empty, so the detail fragment gets neither bundle_position_item_room
        // nor bundle_extra_object, unlike the update path.
        val params = Bundle()
        handlerMultiUIwh960(callbackSuccess = {
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, ExtraEditDetailFragment::class.java.canonicalName, params)
        }, callbackFail = {
            displayMultiFragment(R.id.layoutFragmentOverAll, ExtraEditDetailFragment::class.java.canonicalName, ExtraEditOverallFragment::class.java.canonicalName, params)
        })
    }

    /**
     * Same body as insertExtraEditDetailFragment, but not part of the contract, so callers reach
     * it only through this activity type.
     */
    fun initInsertExtraEditDetailFragment() {
        val params = Bundle()
        handlerMultiUIwh960(callbackSuccess = {
            displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, ExtraEditDetailFragment::class.java.canonicalName, params)
        }, callbackFail = {
            displayMultiFragment(R.id.layoutFragmentOverAll, ExtraEditDetailFragment::class.java.canonicalName, ExtraEditOverallFragment::class.java.canonicalName, params)
        })
    }

    override fun showDialogChooseGroupName(defaultIndex: Int, extraGroups: List<String>, actionChoose: (Int, String) -> Unit) {
        this.dismissDialog()
        // The earlier dialog is already dismissed at this point, so an empty list leaves no dialog
        // on screen.
        if (extraGroups.isEmpty()) return
        // Negative indexes are clamped. For example, defaultIndex -1 gives indexTemp 0, so
        // confirming without a tap reports the first group.
        var indexTemp = defaultIndex.coerceAtLeast(0)
        this.materialDialog = MaterialDialog(this).apply {
            title(R.string.chon_nhom)
            listItemsSingleChoice(
                items = extraGroups,
                initialSelection = defaultIndex,
                waitForPositiveButton = false
            ) { _, indexPos, _ ->
                indexTemp = indexPos
            }
            positiveButton(R.string.dong_y) {
                // indexTemp starts at defaultIndex and is changed by the selection callback on each
                // tap, so confirming reports the row selected then (the preselected one if untouched).
                if (indexTemp < extraGroups.size) {
                    actionChoose(indexTemp, extraGroups[indexTemp])
                }
            }

        }.also {
            it.show()
        }
    }


    /**
     * Builds a search popup from a custom layout. Each of the three views is looked up as
     * nullable, so a view missing from the layout is just skipped.
     */
    override fun showDialogChooseProductExtra(defaultIndex: Int, actionChoose: (Int, Product) -> Unit) {
        this.dismissDialog()
        this.materialDialog = MaterialDialog(this).customView(
            R.layout.partial_popup_product_search,
            scrollable = false,
            noVerticalPadding = true
        ).also {
            val searchView: SearchView? = it.view.findViewById(vn.lordarel.cashierspos365.R.id.etSearchProduct)
            val recycleView: BaseRecycleView? = it.view.findViewById(R.id.recyclerProductSearch)
            val btnDismiss = it.view.findViewById<View>(R.id.btnDismissDialog)

            recycleView?.let {
                // Picking a row dismisses the dialog, clears the presenter's search subscription,
                // then hands back the row's index and product. The injected adapter is shared, so
                // each call replaces its listener.
                it.setAdapter(adapterProductChoose.setListener { indexItem, itemGet ->
                    this.dismissDialog()
                    presenter.clearDisposableSearch()
                    actionChoose.invoke(indexItem, itemGet)
                })
                it.initLinearLayoutManager(0, false)
            }

            // The full product list and the search results both call setList on the same adapter,
            // so whichever callback runs last decides which rows are shown.
            presenter.loadProductsAll { ls ->
                adapterProductChoose.setList(ls.toMutableList())
            }

            searchView?.let {
                // Tapping the search view expands it, so it takes input at once.
                it.setOnClickListener {
                    (it as SearchView).onActionViewExpanded()
                }
                presenter.loadProducts(searchView) { products ->
                    adapterProductChoose.setList(products.toMutableList())
                }
            }
            btnDismiss?.let {
                it.setOnClickListener {
                    this.dismissDialog()
                }
            }
        }
        // The dialog is shown only after all views and callbacks are wired.
        this@ExtraEditActivity.materialDialog?.show()
    }


    override fun showDialogInputGroupName(actionAdd: (newGroupName: String) -> Unit) {
        this.dismissDialog()
        this.materialDialog = MaterialDialog(this).apply {
            var groupName = ""
            title(R.string.them_moi_nhom)
            // With waitForPositiveButton false, groupName is updated on every edit, so the
            // positive button passes the latest text.
            input(waitForPositiveButton = false, inputType = 1, callback = { _, charGroup ->
                groupName = charGroup.toString()
            })
            message(R.string.ten_nhom)
            // The dialog is dismissed before actionAdd runs, so any dialog actionAdd opens is not
            // closed right after.
            positiveButton(R.string.dong_y) {
                this@ExtraEditActivity.dismissDialog()
                actionAdd(groupName)
            }
            negativeButton(R.string.huy_bo) {
                this@ExtraEditActivity.dismissDialog()
            }

        }.also {
            it.show()
        }
    }

    override fun showDialogProgress(isShow: Boolean) {
        if (isShow) {
            showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        } else {
            dismissDialog()
        }
    }

    override fun showMessageHandlerDataError() {
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
    }

    override fun showDialogConfirmDelete(doAction: () -> Unit) {
        showDialogBasic(R.string.nhac_nho, R.string.thong_bao_xoa_extra_topping, true, R.string.co, { doAction.invoke() }, R.string.khong)
    }

    override fun showMessageHandlerDeleteDataError(extraName: String) {
        // The extra's name is put into the resource string's format placeholder.
        val messageValid = String.format(getString(R.string.dang_dung_khong_the_xoa), extraName)
        showToast(messageValid, false, 1)
    }

    override fun showMessageInputExtraEditName() {
        showToast(R.string.thong_bao_nhap_du_thong_tin, false, 4)
    }

    override fun addNewGroup(groupName: String) {
        // This is the presenter's own list, changed in place, not a copy.
        val extraGroups: MutableList<String> = presenter.listExtraGroup
        // Duplicates are skipped by exact string equality. For example, with [A, B], adding B
        // changes nothing and triggers no refresh, while adding C appends it and refreshes the
        // overall fragment if one is found.
        if (!extraGroups.contains(groupName)) {
            extraGroups.add(groupName)
            (findingFragment(ExtraEditOverallFragment::class.java.canonicalName) as ExtraEditOverallFragment?)?.let {
                it.adapterNotifyDataSetChanged()
            }
        }
    }

    override fun getDetailFragment(): ExtraEditDetailFragment? {
        // Returns null when no fragment is found under the detail fragment's name.
        return findingFragment(ExtraEditDetailFragment::class.java.canonicalName) as ExtraEditDetailFragment?
    }
}
